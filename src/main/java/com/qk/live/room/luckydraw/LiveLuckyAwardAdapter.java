/*
 * Binds each lucky-draw award as a row with a rounded icon (4 dp corners), its name and its gold
 * value.
 */
package com.qk.live.room.luckydraw;

import android.content.Context;

import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.R;
import com.qk.live.bean.LiveGiftAwardBean;

import unnamed.DensityUtil;

public class LiveLuckyAwardAdapter extends RecyclerViewAdapter<LiveGiftAwardBean> {
    public LiveLuckyAwardAdapter(Context context) {
        super(context);
    }

    @Override
    public void convert(RecyclerViewHolder holder, LiveGiftAwardBean bean, int position) {
        holder.setRoundImageUrl(R.id.iv_icon, bean.icon, DensityUtil.dpToPx(4.0f));
        String countStr = "";
        // The count suffix appears only above one: num 3 shows the name followed by "x3", while 1
        // or 0 shows the bare name.
        if (bean.num > 1) countStr = "x" + bean.num;
        holder.setText(R.id.tv_name, bean.name + countStr);
        holder.setText(R.id.tv_gold, bean.gold + "");
    }

    @Override
    public int getItemViewLayoutId(int position, LiveGiftAwardBean item) {
        return R.layout.live_item_lucky_award;
    }
}
