/*
 * Fills one backpack cell in the shared gift grid layout, choosing between a discount-card look
 * and a plain gift-box look by backpackType. Optional parts are then layered on: a lock banner, a
 * quantity badge, a remaining-time label and the selection highlight. The selection step runs last
 * and reuses tv_count, so for the selected cell it replaces whatever the time step wrote there.
 */
package com.qk.live.room.gift;

import android.text.TextUtils;
import android.view.View;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.R;
import com.qk.live.bean.LiveBackpackBean;

import unnamed.LiveEffectManager;
import unnamed.TimeUtils;

/**
 * 背包
 */
public class LiveBackpackAdapter extends RecyclerViewAdapter<LiveBackpackBean> {

    /**
     * The activity passed here is also read in convert to get the current time for the expiry
     * label.
     */
    public LiveBackpackAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public int getItemViewLayoutId(int viewType, LiveBackpackBean item) {
        // Gift and backpack cells share one layout, so each branch below has to hide the views the
        // other kind uses.
        return R.layout.live_item_dialog_gift_and_box;
    }

    @Override
    public void convert(RecyclerViewHolder holder, LiveBackpackBean item, int position) {
        // Type 1 shows the discount-card views (image, price, discount, card name) and hides the
        // plain name; every other type shows the gift-box image and name. Each branch sets every
        // view it touches both ways, because a recycled holder may come from the other type.
        if (item.backpackType == 1) {
            holder.setVisibility(R.id.v_discount_card, View.VISIBLE);
            holder.setVisibility(R.id.iv_price_type, View.VISIBLE);
            holder.setVisibility(R.id.tv_price, View.VISIBLE);
            holder.setVisibility(R.id.tv_name, View.GONE);

            holder.setImageUrl(R.id.iv_discount_card, item.url);
            holder.setText(R.id.tv_price, String.valueOf(item.price));
            holder.setText(R.id.tv_discount_number, item.discount);
            holder.setText(R.id.tv_discount_card_name, item.name);
            holder.setImageResource(R.id.iv_price_type, item.price_type == 0 ? R.drawable.live_ic_gold_live_gift : R.drawable.live_ic_diamond);

        } else {
            holder.setVisibility(R.id.v_discount_card, View.GONE);
            holder.setVisibility(R.id.iv_price_type, View.GONE);
            holder.setVisibility(R.id.tv_price, View.GONE);
            holder.setVisibility(R.id.tv_name, View.VISIBLE);

            holder.setImageUrl(R.id.iv_gift_box, item.url);
            holder.setText(R.id.tv_name, item.name);
        }

        // An empty lock string means the item is usable. Any text is shown as the reason in the
        // lock banner.
        if (!TextUtils.isEmpty(item.lock)) {
            holder.setVisibility(R.id.ll_lock, View.VISIBLE);
            holder.setText(R.id.tv_lock_reason, item.lock);
        } else {
            holder.setVisibility(R.id.ll_lock, View.GONE);
        }

        // The count badge appears only for two or more, so a single item, zero or a negative
        // number shows nothing.
        if (item.num > 1) {
            holder.setVisibility(R.id.tv_backpack_gift_count, View.VISIBLE);
            holder.setText(R.id.tv_backpack_gift_count, String.valueOf(item.num));
        } else {
            holder.setVisibility(R.id.tv_backpack_gift_count, View.GONE);
        }

        if (item.tms > 0) {
            holder.setVisibility(R.id.tv_count, View.VISIBLE);
            // The remaining time is tms minus the activity's current time, divided by 1000 before
            // formatting; a gap of 7,200,000 passes 7200. A tms of 0 or less hides the label.
            holder.setText(R.id.tv_count, TimeUtils.formatHoursOrDays((item.tms - activity.getCurrentTime()) / 1000));
        } else {
            holder.setVisibility(R.id.tv_count, View.GONE);
        }

        // getIndex() is the selected position. The selected cell gets the stroke background and
        // has tv_count forced visible as "x" plus the chosen count, overriding the expiry text
        // above. An unselected cell keeps whatever the expiry step set.
        if (getIndex() == position) {
            holder.setBackgroundResource(R.id.rl_bg, R.drawable.live_shape_stroke_gift_select);
            holder.setVisibility(R.id.tv_count, View.VISIBLE);
            holder.setText(R.id.tv_count, "x" + item.count);
            LiveEffectManager.pulse(holder.getView(item.backpackType == 1 ? R.id.v_discount_card : R.id.iv_gift_box));
        } else {
            holder.setBackgroundResource(R.id.rl_bg, 0);
            // The pulse is cleared from the same view it was started on, so a recycled holder does
            // not keep animating once it is deselected.
            holder.getView(item.backpackType == 1 ? R.id.v_discount_card : R.id.iv_gift_box).clearAnimation();
        }
    }
}
