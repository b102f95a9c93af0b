/*
 * Binds each performer to the live_item_perform_guest row and forwards taps to the listener.
 * convert fills in the head and the name, and shows either 演出中 or the time slot. It shows a follow
 * button only while follow_state is 0 or 1, and after a successful follow it marks the item 2,
 * redraws the list and reports the new state. A row tap scans the whole list first, so the
 * listener learns both whether anyone is performing and whether this performer is.
 */
package com.qk.live.room.perform;

import android.view.View;
import android.widget.TextView;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.R;
import com.qk.live.bean.LivePerformGuestsBean;

import unnamed.TimeUtil;

/**
 * The performers of a performance room, in show order: head, name, time slot and a follow
 * button. A tap on the row or the follow result goes to the listener.
 */
public class GuestsAdapter extends RecyclerViewAdapter<LivePerformGuestsBean.GuestsClass> {

    public interface OnGuestActionListener {
        void onGuestClick(long userId, String name, boolean performing, boolean isPerforming);

        void onFollowChanged(long liveUid, int followState);
    }

    public final OnGuestActionListener listener;

    public GuestsAdapter(BaseActivity activity, OnGuestActionListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId(int position, LivePerformGuestsBean.GuestsClass item) {
        return R.layout.live_item_perform_guest;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final LivePerformGuestsBean.GuestsClass item, int position) {
        holder.setImageUrl(R.id.iv_head, item.head);
        holder.setText(R.id.tv_name, item.name);
        holder.setText(R.id.tv_time, item.is_performing ? "演出中" : item.time_interval);
        final TextView followView = holder.getView(R.id.tv_follow);
        // A follow_state above 1 counts as followed, so the button hides. The follow callback sets
        // 2, so after notifyDataSetChanged the row rebinds with the button gone.
        followView.setVisibility(item.follow_state <= 1 ? View.VISIBLE : View.GONE);
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimeUtil.follow(activity, item.uid, true, 0, new Runnable() {
                    @Override
                    public void run() {
                        item.follow_state = 2;
                        notifyDataSetChanged();
                        listener.onFollowChanged(item.uid, item.follow_state);
                    }
                });
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with rows A (performing) and B (not), tapping B passes performing true
                // and isPerforming false.
                boolean anyPerforming = false;
                for (LivePerformGuestsBean.GuestsClass guest : mData) {
                    anyPerforming |= guest.is_performing;
                }
                listener.onGuestClick(item.uid, item.name, anyPerforming, item.is_performing);
            }
        });
    }
}
