/*
 * Binds each LiveBoxBean into a grid cell of the gift-and-box layout: image, name, price-type icon
 * and price, an optional struck-through old price, and, for the position equal to getIndex(), a
 * selected outline, a count badge and LiveEffectManager.pulse on the image. Each branch sets both
 * states of the views it touches, so a recycled holder does not keep the previous item's old
 * price, count, outline or animation.
 */
package com.qk.live.room.box;

import android.view.View;
import android.widget.TextView;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.R;
import com.qk.live.bean.LiveBoxBean;

import unnamed.LiveEffectManager;

public class LiveBoxAdapter extends RecyclerViewAdapter<LiveBoxBean> {

    public LiveBoxAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public int getItemViewLayoutId(int position, LiveBoxBean item) {
        return R.layout.live_item_dialog_gift_and_box;
    }

    @Override
    public void convert(RecyclerViewHolder holder, LiveBoxBean item, int position) {

        int px400 = R.id.iv_gift_box;
        holder.setImageUrl(px400, item.url);
        holder.setText(R.id.tv_name, item.name);

        int tv_price_type = R.id.iv_price_type;//priceType 0金币 1钻石
        holder.setImageResource(tv_price_type, item.price_type == 0 ? R.drawable.live_ic_gold_live_gift : R.drawable.live_ic_diamond);

        // A zero old_price means no discount, so the old-price view is hidden instead of showing
        // 0.
        if (item.old_price != 0) {
            holder.setVisibility(R.id.tv_old_price, View.VISIBLE);
            holder.setText(R.id.tv_old_price, String.valueOf(item.old_price));
            ((TextView) holder.getView(R.id.tv_old_price)).getPaint().setStrikeThruText(true);
        } else {
            holder.setVisibility(R.id.tv_old_price, View.GONE);
        }
        holder.setText(R.id.tv_price, String.valueOf(item.price));

        if (getIndex() == position) {
            holder.setBackgroundResource(R.id.rl_bg, R.drawable.live_shape_stroke_gift_select);
            holder.setVisibility(R.id.tv_count, View.VISIBLE);
            holder.setText(R.id.tv_count, "x" + item.count);

            LiveEffectManager.pulse(holder.getView(px400));
        } else {
            holder.setVisibility(R.id.tv_count, View.GONE);
            holder.setBackgroundResource(R.id.rl_bg, 0);

            // Clearing the animation on unselected cells stops what pulse started when the
            // selection moves or the holder is reused.
            holder.getView(px400).clearAnimation();
        }
    }
}
