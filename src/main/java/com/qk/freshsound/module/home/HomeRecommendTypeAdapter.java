/*
 * Binds each ThemePlaybillTypeBean to a cell with an icon and a name. itemMargin is applied to
 * both sides of the icon, and icon clicks are forwarded to onClickListener with the position and
 * 0.
 */
package com.qk.freshsound.module.home;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.qk.freshsound.R;
import com.qk.freshsound.audio.audiotool.ThemePlaybillTypeBean;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import unnamed.ImageUtils;

public class HomeRecommendTypeAdapter extends RecyclerViewAdapter<ThemePlaybillTypeBean> {


    /**
     * A null Context is passed to the base class, and the constructor is protected, so only this
     * package or subclasses can create instances.
     */
    protected HomeRecommendTypeAdapter() {
        super((Context) null);
    }

    @Override
    public int getItemViewLayoutId(int position, ThemePlaybillTypeBean item) {
        return R.layout.item_home_recommend_type;
    }

    /**
     * The margin is in pixels, because it is assigned to LayoutParams. It is read on each bind, so
     * a change affects only cells bound afterwards.
     */
    public int itemMargin;

    @Override
    public void convert(RecyclerViewHolder holder, ThemePlaybillTypeBean item, final int position) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.getView(R.id.iv_icon).getLayoutParams();
        // The same value is set on both the left and right margins. requestLayout is needed
        // because the params are changed in place.
        layoutParams.leftMargin = layoutParams.rightMargin = itemMargin;
        holder.getView(R.id.iv_icon).requestLayout();

        ImageUtils.displayDefault(holder.getView(R.id.iv_icon), item.icon_url);
        holder.setText(R.id.tv_type_name, item.name);

        holder.setOnClickListener(R.id.iv_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener(position, 0);
            }
        });
    }

}
