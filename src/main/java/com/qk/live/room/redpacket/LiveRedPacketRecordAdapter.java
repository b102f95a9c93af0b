/*
 * Binds red-packet record rows to name, gold and avatar. The row at position 0 shows the top tag
 * and copies its name and gold into topName and topGold. Tapping an avatar asks the room's
 * LiveModeView to send a gift with text to that record's user.
 */
package com.qk.live.room.redpacket;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.R;
import com.qk.live.bean.LiveRedPacketRecordBean;
import com.qk.live.room.LiveModeView;

public class LiveRedPacketRecordAdapter extends RecyclerViewAdapter<LiveRedPacketRecordBean.RpRecordBean> {

    public LiveModeView modeView;

    /**
     * Both stay null until the row at position 0 is bound, and are overwritten each time that row
     * is rebound.
     */
    public String topName;
    public String topGold;

    public LiveRedPacketRecordAdapter(BaseActivity activity, LiveModeView view) {
        super(activity);
        modeView = view;
    }

    @Override
    public int getItemViewLayoutId(final int viewType, LiveRedPacketRecordBean.RpRecordBean record) {
        return R.layout.live_item_red_packet_record;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final LiveRedPacketRecordBean.RpRecordBean record, int position) {
        // Only the first position shows tv_top_one; every other row hides it explicitly, because
        // recycled views may still carry the earlier visibility.
        if (position == 0) {
            holder.setVisibility(R.id.tv_top_one, View.VISIBLE);
            topName = record.name;
            topGold = record.gold;
        } else {
            holder.setVisibility(R.id.tv_top_one, View.GONE);
        }
        holder.setText(R.id.tv_name, record.name);
        holder.setText(R.id.tv_gold, record.gold);
        holder.setImageUrl(R.id.iv_head, record.head);
        holder.setOnClickListener(R.id.iv_head, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last argument is 2 when the record's uid belongs to the room owner and 4
                // otherwise.
                modeView.sendGiftWithText(record.uid, record.name, record.head, modeView.isOwner(record.uid) ? 2 : 4);
            }
        });
    }

}
