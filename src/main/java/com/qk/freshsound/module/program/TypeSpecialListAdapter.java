/*
 * Renders each type entry as a header, a conditional "more" link and three fixed special slots.
 * Rendering is delegated to the static bindSpecialItems so any root view with the same ids can be
 * filled without an adapter. convert supplies the adapter's activity and a "more" listener that
 * opens SpecialListActivity with the type's id and name. Slots are addressed through parallel id
 * arrays indexed 0 to 2.
 */
package com.qk.freshsound.module.program;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.bean.SpecialBean;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import unnamed.ImageUtils;
import unnamed.JumpUtil;

public class TypeSpecialListAdapter extends RecyclerViewAdapter<TypeSpecialInfo>{
    // Slot views for the first three specials of a type
    public static final int[] itemViewIds = {R.id.view_item1,R.id.view_item2,R.id.view_item3};
    /**
     * These arrays run parallel to itemViewIds: index i in each one addresses the same slot, so
     * all four must keep the same length and order.
     */
    public static final int[] coverViewIds = {R.id.module_iv_cover1,R.id.module_iv_cover2,R.id.module_iv_cover3};
    public static final int[] titleViewIds = {R.id.module_tv_title1,R.id.module_tv_title2,R.id.module_tv_title3};
    public static final int[] descViewIds = {R.id.module_tv_desc1,R.id.module_tv_desc2,R.id.module_tv_desc3};

	@Override
	public int getItemViewLayoutId(int i, TypeSpecialInfo item) {
		return R.layout.item_type_special;
	}

	public static void bindSpecialItems(final Activity activity, View root, final TypeSpecialInfo info, View.OnClickListener onClickListener){
        TextView tv_name = (TextView) root.findViewById(R.id.module_tv_type_name);
        tv_name.setText(info.name);

        View moreView = root.findViewById(R.id.module_tv_more);
        // "More" appears only when the list holds more specials than the three slots: 4 specials
        // make it visible, while 3 or fewer, or a null list, hide it.
        if (info.specialList != null && info.specialList.size() > 3){
            moreView.setVisibility(View.VISIBLE);
            if (onClickListener != null) moreView.setOnClickListener(onClickListener);
        }else{
            moreView.setVisibility(View.GONE);
        }

        if (info.specialList != null){
            // Slots past the list size become INVISIBLE rather than GONE, so they keep their space
            // in the row; with 2 specials the third slot is blank but the first two stay in place.
            for (int i = 0; i < itemViewIds.length; i++) {
                if (info.specialList.size() > i){
                    final SpecialBean special = info.specialList.get(i);
                    SimpleDraweeView cover = (SimpleDraweeView) root.findViewById(coverViewIds[i]);
                    ImageUtils.loadImage(cover,special.cover);
                    // Oblong covers use a width-to-height ratio of 1.4, and all others are square
                    // at 1.0.
                    cover.setAspectRatio(special.isCoverOblong ? 1.4f : 1.0f);
                    ((TextView)root.findViewById(titleViewIds[i])).setText(special.title);
                    ((TextView)root.findViewById(descViewIds[i])).setText(special.isPay() ? special.des : special.name);
                    // The listener captures this slot's own special, so each cover opens the
                    // special it shows.
                    root.findViewById(coverViewIds[i]).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumpUtil.toSpecial(activity,special.id);
                        }
                    });
                    root.findViewById(itemViewIds[i]).setVisibility(View.VISIBLE);
                }else{
                    // Clearing the listener stops a recycled row's hidden cover from still opening
                    // the special it showed before.
                    root.findViewById(coverViewIds[i]).setOnClickListener(null);
                    root.findViewById(itemViewIds[i]).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

	@Override
	public void convert(RecyclerViewHolder helper, final TypeSpecialInfo info, int position) {
        // The listener built here is what the "more" link runs, so it reads this row's info.
        bindSpecialItems(activity , helper.itemView, info , new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, SpecialListActivity.class)
                        .putExtra("id", info.id).putExtra("name", info.name));
            }
        });
	}

    protected TypeSpecialListAdapter() {
        super((Context) null);
    }

}
