/*
 * Shows the rooms of a "hot more" list, one LiveHotClass per row: a cover with 8dp rounded
 * corners, the heat count and the title. A tap on the row's base view is passed to the listener
 * with the room id and the row position.
 */
package com.qk.live.adapter;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.R;
import com.qk.live.bean.LiveHotMoreBean;

import unnamed.DensityUtil;
import unnamed.ImageUtils;

public class LiveRcvHotMoreAdapter extends RecyclerViewAdapter<LiveHotMoreBean.LiveHotClass> {
    /**
     * Receives every row tap; it is called without a null check, so it has to be set before any
     * row can be clicked.
     */
    public OnItemClickListener listener;
    public LiveRcvHotMoreAdapter(Context context, OnItemClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId(int i, LiveHotMoreBean.LiveHotClass hotClass) {
        return R.layout.live_item_hot_more;
    }

    @Override
    public void convert(RecyclerViewHolder holder, LiveHotMoreBean.LiveHotClass hotClass, int i) {
        SimpleDraweeView sdvImg = (SimpleDraweeView) holder.getView(R.id.iv_bg);
        ImageUtils.displayWithRadius(sdvImg,hotClass.live_cover, DensityUtil.dpToPx(8.0f));
        // Concatenating with an empty string turns the long heat value into text for the label.
        holder.setText(R.id.tv_hot_more,""+hotClass.live_hot);
        holder.setText(R.id.tv_title,hotClass.live_title);


        holder.setOnClickListener(R.id.v_base, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position reported is the one captured when the row was bound.
                listener.onItemClick(hotClass.id,i);
            }
        });
    }

    /**
     * Callback that gets the tapped room's id and its position in the list.
     */
    public interface OnItemClickListener{
        void onItemClick(long id, int pos);
    }
}
