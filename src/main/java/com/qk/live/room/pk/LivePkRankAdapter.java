/*
 * Binds each rank entry to the shared live_item_party_rank row. convert numbers the rows from 1 by
 * position, shows the head, name and gold, and picks the gold icon by the talk flag. A row tap
 * passes the uid as a string to the listener.
 */
package com.qk.live.room.pk;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.R;
import com.qk.live.bean.LivePartyRankBean;

import unnamed.StringCallback;

/**
 * The contribution rank of a PK side: rank, head, name and gold (points during a talk link). A tap
 * hands the user's uid to the listener.
 */
public class LivePkRankAdapter extends RecyclerViewAdapter<LivePartyRankBean.LiveRankClass> {

    public final StringCallback listener;
    public final boolean talk;

    public LivePkRankAdapter(BaseActivity activity, StringCallback listener, boolean talk) {
        super(activity);
        this.listener = listener;
        this.talk = talk;
    }

    @Override
    public int getItemViewLayoutId(int position, LivePartyRankBean.LiveRankClass item) {
        return R.layout.live_item_party_rank;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final LivePartyRankBean.LiveRankClass item, int position) {
        // The rank comes from the adapter position, not from the data, so the list must already be
        // sorted. Position 0 shows 1.
        holder.setText(R.id.tv_rank, String.valueOf(position + 1));
        holder.setImageUrl(R.id.iv_head, item.head);
        holder.setText(R.id.tv_name, item.name);
        holder.setText(R.id.tv_count, String.valueOf(item.gold));
        // talk true uses the live rank gold icon and false uses the qualifying PK icon. The count
        // shown is gold either way.
        holder.getView(R.id.v_gold).setBackgroundResource(talk ? R.drawable.live_ic_gold_live_rank : R.drawable.live_ic_qualify_pk_top);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onResult(String.valueOf(item.uid));
            }
        });
    }
}
