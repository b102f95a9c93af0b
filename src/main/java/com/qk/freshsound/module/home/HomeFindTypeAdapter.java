/*
 * Binds the discovery header's shortcut row: each type shows its icon and name, and tapping the
 * icon reports its position through the base adapter's click listener with type 0.
 */
package com.qk.freshsound.module.home;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.TypeBean;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

public class HomeFindTypeAdapter extends RecyclerViewAdapter<TypeBean> {

    /**
     * Applied as both the left and the right margin of every icon; it stays zero until
     * setItemMargin is called.
     */
    public int itemMargin=0;

    public HomeFindTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewLayoutId(int position, TypeBean item) {
        return R.layout.item_home_find_multifunction;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final TypeBean item, final int position) {
       LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.getView(R.id.iv_icon_multifunction).getLayoutParams();
       lp.leftMargin = itemMargin;
       lp.rightMargin = itemMargin;
       // Margins changed on the existing params take effect only after a new layout pass, which
       // requestLayout schedules.
       holder.getView(R.id.iv_icon_multifunction).requestLayout();
        holder.loadImage(R.id.iv_icon_multifunction, item.icon);
        holder.setText(R.id.tv_name_multifunction, item.name);
        holder.setOnClickListener(R.id.iv_icon_multifunction, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener(position, 0);
            }
        });
    }
    public void setItemMargin(int itemMargin){
        this.itemMargin=itemMargin;
    }
}
