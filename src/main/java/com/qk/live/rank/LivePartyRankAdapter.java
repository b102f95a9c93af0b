/*
 * Binds one party-rank entry per list row with its rank number, avatar, name, level badge and gold
 * count. A row tap calls the hosting room activity's sendGiftWithText for that user and logs an
 * analytics event with the room id and user id. Category 1 swaps the gold icon for the point icon.
 */
package com.qk.live.rank;

import android.content.Context;
import android.view.View;

import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.R;
import com.qk.live.bean.LivePartyRankBean;
import com.qk.live.room.LiveRoomActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.Analytics;
import unnamed.LiveBadgeBinder;
import unnamed.LiveRoomRepository;

public class LivePartyRankAdapter extends RecyclerViewAdapter<LivePartyRankBean.LiveRankClass> {

    public LiveRoomActivity activity;

    public int category;

    /**
     * The context must be a LiveRoomActivity, since any other context fails this cast with a
     * ClassCastException. Category is fixed for the adapter's life, so convert makes the same icon
     * choice on every row.
     */
    public LivePartyRankAdapter(Context context, int category) {
        super(context);
        activity = (LiveRoomActivity) context;
        this.category = category;
    }

    @Override
    public int getItemViewLayoutId(int viewType, LivePartyRankBean.LiveRankClass item) {
        return R.layout.live_item_party_rank;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final LivePartyRankBean.LiveRankClass item, int index) {
        View vGold = holder.getView(R.id.v_gold);
        // the first three places are shown in the header, so list rows start at rank 4
        holder.setText(R.id.tv_rank, String.valueOf(4 + index));
        holder.setImage(R.id.iv_head, item.head);
        holder.setText(R.id.tv_name, item.name);
        LiveBadgeBinder.bindUserLevel(item.level, holder.getView(R.id.v_level));
        holder.setText(R.id.tv_count, String.valueOf(item.gold));
        // Only category 1 sets a background here; every other category keeps the layout's own
        // drawable.
        if (category == 1) {
            vGold.setBackgroundResource(R.drawable.live_ic_point_live_rank);
        }

        holder.setOnClickListener(R.id.v_base, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.modeView.sendGiftWithText(item.uid, item.name, item.head, item.role);
                
                Map<String, String> map = new HashMap<>();
                map.put("room_id",String.valueOf(LiveRoomRepository.getInstance().liveId));
                map.put("user_id",String.valueOf(item.uid));
                Analytics.onEventWithParams("live_room_click_rank_party_user_head",map);
            }
        });

    }

}
