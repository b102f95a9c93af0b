/*
 * Binds each type entry into a vertical layout with a name header, a "more" link and up to three
 * special rows. The link shows when there are more specials than slots, and tapping it opens
 * SpecialListActivity with the type's id and name. Each slot is a container whose children reuse
 * the same ids, so children are found from the slot view rather than through per-slot id arrays. A
 * slot shows a cover, a mark, a title, an optional description, tags and a play count, and tapping
 * it opens that special.
 */
package com.qk.freshsound.module.program;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.SpecialBean;
import com.qk.freshsound.view.ViewHelper;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import unnamed.ImageUtils;
import unnamed.JumpUtil;
import unnamed.ProgramDownloader;

public class TypeSpecialVerticalListAdapter extends RecyclerViewAdapter<TypeSpecialInfo>{
    public static final int[] itemViewIds = {R.id.view_item1,R.id.view_item2,R.id.view_item3};
	@Override
	public int getItemViewLayoutId(int i, TypeSpecialInfo item) {
		return R.layout.item_special_vertical;
	}

	@Override
	public void convert(RecyclerViewHolder holder, final TypeSpecialInfo info, int position) {
		holder.setText(R.id.module_tv_type_name, info.name);
        View moreView = holder.getView(R.id.module_tv_more);
        // The threshold is tied to the slot count: 4 specials with 3 slots show the link, and 3
        // hide it.
        if (info.specialList != null && info.specialList.size() > itemViewIds.length){
            moreView.setVisibility(View.VISIBLE);
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, SpecialListActivity.class)
                            .putExtra("id", info.id).putExtra("name", info.name));
                }
            });
        }else{
            moreView.setVisibility(View.GONE);
        }

        if (info.specialList != null){
            for (int i = 0; i < itemViewIds.length; i++) {
                if (info.specialList.size() > i){
                    final SpecialBean bean = info.specialList.get(i);
                    // The child ids repeat in every slot, so each lookup is scoped to this slot's
                    // rootView to reach its own children.
                    View rootView = holder.getView(itemViewIds[i]);
                    ImageUtils.loadCover(rootView.findViewById(R.id.module_iv_cover), bean.cover);
                    ImageUtils.loadMark(rootView.findViewById(R.id.module_iv_tag), bean.mark);
                    ((TextView)rootView.findViewById(R.id.module_tv_title)).setText(bean.title);
                    TextView albumTextView = (TextView)rootView.findViewById(R.id.module_tv_desc);
                    // TextUtils.isEmpty covers both null and "", and in either case the
                    // description line is removed from the layout.
                    if (!TextUtils.isEmpty(bean.des)){
                        albumTextView.setText(bean.des);
                        albumTextView.setVisibility(View.VISIBLE);
                    }else{
                        albumTextView.setVisibility(View.GONE);
                    }
                    ViewHelper.bindTags(bean.tagList,rootView);
                    ((TextView)rootView.findViewById(R.id.module_tv_showpages)).setText("播放: "+ProgramDownloader.formatCount(bean.playNum));
                    // The whole slot is clickable, and it captures its own bean so each slot opens
                    // the special it displays.
                    rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumpUtil.toSpecial(activity,bean.id);
                        }
                    });
                    holder.setVisibility(itemViewIds[i],View.VISIBLE);
                }else{
                    // Unused slots are GONE, so they collapse and take no space in the list item.
                    holder.setVisibility(itemViewIds[i],View.GONE);
                }
            }
        }
	}

    protected TypeSpecialVerticalListAdapter() {
        super((Context) null);
    }
}
