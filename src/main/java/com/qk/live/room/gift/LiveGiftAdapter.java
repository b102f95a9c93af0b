/*
 * Binds gift list cells in the layout shared with backpack items. A null item blanks the cell but
 * keeps its space. A real gift shows its image, name, price icon and price, plus an optional tag,
 * a struck-through old price and a lock banner. The selected position gets a highlighted border,
 * the "x" count and a pulsing image.
 */
package com.qk.live.room.gift;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.R;
import com.qk.live.bean.LiveGiftBean;

import unnamed.LiveEffectManager;

/**
 * 礼物
 */
public class LiveGiftAdapter extends RecyclerViewAdapter<LiveGiftBean> {

    public LiveGiftAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public int getItemViewLayoutId(int viewType, LiveGiftBean item) {
        return R.layout.live_item_dialog_gift_and_box;
    }

    @Override
    public void convert(RecyclerViewHolder holder, LiveGiftBean item, int position) {
        // INVISIBLE keeps the cell's size in the grid while hiding it. The child views are not
        // rebound for a null item.
        if (item == null) {
            holder.setVisibility(R.id.rl_bg, View.INVISIBLE);
        } else {
            holder.setVisibility(R.id.rl_bg, View.VISIBLE);
            holder.loadImage(R.id.iv_gift_box, item.url);
            holder.setText(R.id.tv_name, item.name);
            // A price_type of 0 shows the gold icon; any other value shows the diamond icon.
            holder.setImageResource(R.id.iv_price_type, item.price_type == 0 ? R.drawable.live_ic_gold_live_gift : R.drawable.live_ic_diamond);

            TextView tvTag = holder.getView(R.id.tv_gift_tag);
            if (TextUtils.isEmpty(item.tag)) {
                tvTag.setVisibility(View.GONE);
            } else {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(item.tag);
            }

            // An old_price of 0 means no previous price. Any other value, negative included, is
            // shown with strike-through on the view's paint.
            if (item.old_price != 0) {
                holder.setVisibility(R.id.tv_old_price, View.VISIBLE);
                holder.setText(R.id.tv_old_price, String.valueOf(item.old_price));
                TextView textView = holder.getView(R.id.tv_old_price);
                textView.getPaint().setStrikeThruText(true);
            } else {
                holder.setVisibility(R.id.tv_old_price, View.GONE);
            }

            // A non-empty lock string shows the banner with that text as the reason.
            if (!TextUtils.isEmpty(item.lock)) {
                holder.setVisibility(R.id.ll_lock, View.VISIBLE);
                holder.setText(R.id.tv_lock_reason, item.lock);
            } else
                holder.setVisibility(R.id.ll_lock, View.GONE);

            holder.setText(R.id.tv_price, String.valueOf(item.price));

            // Only the cell whose position equals getIndex() shows the count as "x" plus
            // item.count and pulses. Every other cell hides the count and clears the animation
            // that recycling might carry over.
            if (getIndex() == position) {
                holder.setBackgroundResource(R.id.rl_bg, R.drawable.live_shape_stroke_gift_select);
                holder.setVisibility(R.id.tv_count, View.VISIBLE);
                holder.setText(R.id.tv_count, "x" + item.count);
                LiveEffectManager.pulse(holder.getView(R.id.iv_gift_box));
            } else {
                holder.setVisibility(R.id.tv_count, View.GONE);
                holder.setBackgroundResource(R.id.rl_bg, 0);
                holder.getView(R.id.iv_gift_box).clearAnimation();
            }
        }
    }
}
