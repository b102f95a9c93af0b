/*
 * Binds anchors into identical rows showing the avatar, the name and a live badge when is_live is
 * true.
 */
package com.qk.freshsound.module.search;

import android.content.Context;
import android.view.View;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.AnchorBean;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import unnamed.DensityUtil;

public class SearchHotAnchorAdapter extends RecyclerViewAdapter<AnchorBean> {

    public SearchHotAnchorAdapter(Context context) {
        super(context);
    }

    @Override
    public void convert(RecyclerViewHolder holder, AnchorBean data, int position) {
        // Every row after the first gets a 12dp left padding on v_padding. The first row resets it
        // to zero explicitly, because a reused view may still carry the padding from an earlier
        // position.
        if(position != 0){
            holder.getView(R.id.v_padding).setPadding(DensityUtil.dp2px(12.0F), 0, 0, 0);
        } else {
            holder.getView(R.id.v_padding).setPadding(0, 0, 0, 0);
        }

        holder.setImageUrl(R.id.iv_avatar, data.head);
        holder.setText(R.id.tv_name, data.name);

        holder.setVisibility(R.id.iv_living, data.is_live ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemViewLayoutId(int viewType, AnchorBean data) {
        return R.layout.item_search_hot_anchor_h;
    }

}
