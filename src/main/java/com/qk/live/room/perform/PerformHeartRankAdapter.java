/*
 * Binds each heart-rank entry to the live_item_perform_heart_rank row and routes taps to a
 * StringCallback. convert sets the head and the name, writes the gift as its name and count, and
 * hooks a click that passes the uid as a string.
 */
package com.qk.live.room.perform;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.R;
import com.qk.live.bean.LiveHeartRankBean;

import unnamed.StringCallback;

/**
 * The performance heart rank: each row shows a user and the gifts they sent; a tap hands the
 * user's uid to the callback.
 */
public class PerformHeartRankAdapter extends RecyclerViewAdapter<LiveHeartRankBean.HeartRankClass> {

    public final StringCallback callback;

    public PerformHeartRankAdapter(BaseActivity activity, StringCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public int getItemViewLayoutId(int position, LiveHeartRankBean.HeartRankClass item) {
        return R.layout.live_item_perform_heart_rank;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final LiveHeartRankBean.HeartRankClass item, int position) {
        holder.setImageUrl(R.id.iv_head, item.head);
        holder.setText(R.id.tv_name, item.name);
        // The gift text joins the name, an x and the count, so a gift named Rose with gift_num 3
        // shows Rosex3.
        holder.setText(R.id.tv_num, item.gift_name + "x" + item.gift_num);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The uid is passed as text because the callback only takes strings.
                callback.onResult(String.valueOf(item.uid));
            }
        });
    }
}
