/*
 * Binds one lucky-draw record row: a rounded gift icon, gift name and quantity, plus an optional
 * time-and-count header.
 */
package com.qk.live.room.luckydraw;

import android.content.Context;
import android.view.View;

import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.R;

import unnamed.DensityUtil;
import unnamed.TimeUtils;

public class LiveLuckyAwardRecordAdapter extends RecyclerViewAdapter<LiveLuckyAwardRecordBean> {
    public LiveLuckyAwardRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewLayoutId(int position, LiveLuckyAwardRecordBean item) {
        return R.layout.live_item_lucky_award_record;
    }

    @Override
    public void convert(RecyclerViewHolder holder, LiveLuckyAwardRecordBean bean, int position) {
        // The header appears only when both count and tms are positive. readJson in the record
        // bean never sets them, so rows filled only by that parser keep zero and hide it. With
        // count 5 the label reads 召唤5次.
        if (bean.count > 0 && bean.tms > 0) {
            holder.setText(R.id.tv_time, TimeUtils.formatMonthDayTime(bean.tms));
            holder.setText(R.id.tv_award_count, "召唤" + bean.count + "次");
            holder.setVisibility(R.id.v_time_and_count, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.v_time_and_count, View.GONE);
        }

        holder.setRoundImageUrl(R.id.sv_gift, bean.icon, DensityUtil.dpToPx(4.0f));
        holder.setText(R.id.tv_gift_name, bean.name);
        holder.setText(R.id.tv_gift_count, "x" + bean.num);
    }
}
