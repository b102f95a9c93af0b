/*
 * Binds coupon rows for one tab of the coupon screen. Each bind first hides both cards and resets
 * their opacity. It then shows the card that matches the item's type and styles it by the
 * adapter's fixed tab value, and finally fills in the text and sets click handlers. Only taps on
 * tab 1 rows do anything: money coupons open ChargeActivity with the coupon's id and name, and
 * live coupons open the item's live room or show a toast.
 */
package com.qk.freshsound.module.pay;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.bean.CouponBean;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import unnamed.LiveRoomNavigator;
import unnamed.TimeUtils;
import unnamed.ToastUtil;

/**
 * Draws one coupon card per item. The item's type picks the block: type 1 uses the money card
 * (view1) with the tv1_ views, and type 2 uses the live card (view3) with the tv2_ views. The tab
 * value picks the styling and decides whether tapping the button does anything.
 */
public class CouponsAdapter extends RecyclerViewAdapter<CouponBean> {

    // 1 = unused, 2 = used, 3 = expired
    public int tab;

    /**
     * tab is fixed for the adapter's lifetime. CouponsFragment passes its own coupon type here, so
     * every row in one list takes the same styling branch.
     */
    public CouponsAdapter(BaseActivity activity, int tab) {
        super(activity);
        this.tab = tab;
    }

    @Override
    public int getItemViewLayoutId(int viewType, CouponBean item) {
        // Every item uses the same layout, which holds both cards. convert picks which card to
        // show, so viewType plays no part.
        return R.layout.item_coupon;
    }

    @Override
    public void convert(RecyclerViewHolder holder, CouponBean item, int position) {
        View moneyCard = holder.getView(R.id.view1);
        View moneyUsedMark = holder.getView(R.id.view2);
        View liveCard = holder.getView(R.id.view3);
        View liveUsedMark = holder.getView(R.id.view4);

        TextView tv1_1 = (TextView) holder.getView(R.id.tv1_1);
        TextView tv1_2 = (TextView) holder.getView(R.id.tv1_2);
        TextView tv1_3 = (TextView) holder.getView(R.id.tv1_3);
        TextView tv1_4 = (TextView) holder.getView(R.id.tv1_4);
        TextView btn1 = (TextView) holder.getView(R.id.btn1);
        TextView btn1text2 = (TextView) holder.getView(R.id.btn1text2);

        TextView tv2_1 = (TextView) holder.getView(R.id.tv2_1);
        TextView tv2_2 = (TextView) holder.getView(R.id.tv2_2);
        TextView tv2_3 = (TextView) holder.getView(R.id.tv2_3);
        TextView tv2_4 = (TextView) holder.getView(R.id.tv2_4);
        TextView btn2 = (TextView) holder.getView(R.id.btn2);
        TextView btn2text2 = (TextView) holder.getView(R.id.btn2text2);


        // Rows are recycled, so all four card and mark views are hidden first. Otherwise a row
        // that once showed a money card could keep it visible when it is rebound to a live coupon.
        moneyCard.setVisibility(View.GONE);
        moneyUsedMark.setVisibility(View.GONE);
        liveCard.setVisibility(View.GONE);
        liveUsedMark.setVisibility(View.GONE);

        if (item.type == 1) {
            moneyCard.setVisibility(View.VISIBLE);
            // Opacity is reset to full before the tab branches, because the used tab lowers it to
            // 0.5 and a recycled row would otherwise keep the dimmed look.
            moneyCard.setAlpha(1.0f);
            tv1_1.setAlpha(1.0f);
            tv1_2.setAlpha(1.0f);
            tv1_3.setAlpha(1.0f);
            tv1_4.setAlpha(1.0f);
            btn1.setAlpha(1.0f);
            btn1text2.setAlpha(1.0f);
            // Expired rows get the second money background, text_color_72 text and the expired
            // label. Unused and used rows take the other branch.
            if (tab == 3) {
                moneyCard.setBackgroundResource(R.drawable.icon_coupon_money_2);
                tv1_1.setTextColor(activity.getResources().getColor(R.color.text_color_72));
                tv1_2.setTextColor(activity.getResources().getColor(R.color.text_color_72));
                tv1_3.setTextColor(activity.getResources().getColor(R.color.text_color_72));
                tv1_4.setTextColor(activity.getResources().getColor(R.color.text_color_72));
                btn1text2.setTextColor(activity.getResources().getColor(R.color.text_color_72));
                btn1.setTextColor(activity.getResources().getColor(R.color.text_color_72));
                btn1text2.setText("已过期");
            } else {
                moneyCard.setBackgroundResource(R.drawable.icon_coupon_money_1);
                tv1_1.setTextColor(activity.getResources().getColor(R.color.text_color_80));
                tv1_2.setTextColor(activity.getResources().getColor(R.color.text_color_80));
                tv1_3.setTextColor(activity.getResources().getColor(R.color.text_color_80));
                tv1_4.setTextColor(activity.getResources().getColor(R.color.text_color_80));
                btn1text2.setTextColor(activity.getResources().getColor(R.color.text_color_80));
                btn1.setTextColor(activity.getResources().getColor(R.color.text_color_80));
                btn1text2.setText("去使用");
                // The used tab starts from the unused styling and then overrides it. It clears the
                // background, shows the used mark over it, dims the text to half and changes the
                // label.
                if (tab == 2) {
                    moneyCard.setBackgroundResource(0);
                    moneyUsedMark.setVisibility(View.VISIBLE);
                    tv1_1.setAlpha(0.5f);
                    tv1_2.setAlpha(0.5f);
                    tv1_3.setAlpha(0.5f);
                    tv1_4.setAlpha(0.5f);
                    btn1text2.setAlpha(0.5f);
                    btn1.setAlpha(0.5f);
                    btn1text2.setText("已使用");
                }
            }
            // Shows the discount divided by 100. The live card below divides the same field by 10,
            // so the field is scaled differently for each card type.
            tv1_1.setText(item.discount / 100 + "");
            tv1_2.setText(item.name);
            tv1_3.setText(item.desc);
            // The expiry timestamp is formatted as year-month-day after a fixed prefix.
            tv1_4.setText("有效期至" + TimeUtils.formatWithPattern(item.expire_tms, "yyyy-MM-dd"));
            // The listener is set again on every bind so that it captures this bind's item.
            // Otherwise a recycled row could open the charge screen with another coupon's id. On
            // tabs 2 and 3 the tap has no effect.
            btn1text2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tab == 1) {
                        Intent intent = new Intent(activity, ChargeActivity.class);
                        intent.putExtra("coupon_id", item.couponUserId);
                        intent.putExtra("coupon_name", item.name);
                        intent.putExtra("from", "优惠券页");
                        activity.startActivity(intent);
                    }
                }
            });
        } else if (item.type == 2) {
            liveCard.setVisibility(View.VISIBLE);
            liveCard.setAlpha(1.0f);
            tv2_1.setAlpha(1.0f);
            tv2_2.setAlpha(1.0f);
            tv2_3.setAlpha(1.0f);
            tv2_4.setAlpha(1.0f);
            btn2.setAlpha(1.0f);
            btn2text2.setAlpha(1.0f);
            // Same tab handling as the type 1 block, using liveCard and liveUsedMark with the
            // live-room background and main colour.
            if (tab == 3) {
                // Expired live coupons use the same expired background as money coupons.
                liveCard.setBackgroundResource(R.drawable.icon_coupon_money_2);
                tv2_1.setTextColor(activity.getResources().getColor(R.color.text_color_72));
                tv2_2.setTextColor(activity.getResources().getColor(R.color.text_color_72));
                tv2_3.setTextColor(activity.getResources().getColor(R.color.text_color_72));
                tv2_4.setTextColor(activity.getResources().getColor(R.color.text_color_72));
                btn2text2.setTextColor(activity.getResources().getColor(R.color.text_color_72));
                btn2.setTextColor(activity.getResources().getColor(R.color.text_color_72));
                btn2text2.setText("已过期");
            } else {
                liveCard.setBackgroundResource(R.drawable.icon_coupon_live_1);
                tv2_1.setTextColor(activity.getResources().getColor(R.color.main));
                tv2_2.setTextColor(activity.getResources().getColor(R.color.main));
                tv2_3.setTextColor(activity.getResources().getColor(R.color.main));
                tv2_4.setTextColor(activity.getResources().getColor(R.color.main));
                btn2text2.setTextColor(activity.getResources().getColor(R.color.main));
                btn2.setTextColor(activity.getResources().getColor(R.color.main));
                btn2text2.setText("去使用");
                if (tab == 2) {
                    liveCard.setBackgroundResource(0);
                    liveUsedMark.setVisibility(View.VISIBLE);
                    tv2_1.setAlpha(0.5f);
                    tv2_2.setAlpha(0.5f);
                    tv2_3.setAlpha(0.5f);
                    tv2_4.setAlpha(0.5f);
                    btn2text2.setAlpha(0.5f);
                    btn2.setAlpha(0.5f);
                    btn2text2.setText("已使用");
                }
            }
        }
        // These lines sit outside the type checks, so they run for every item. The tv2_ texts and
        // btn2text2's listener are set even when the live card is hidden.
        tv2_1.setText(item.discount / 10 + "");
        tv2_2.setText(item.name);
        tv2_3.setText(item.desc);
        tv2_4.setText("有效期至" + TimeUtils.formatWithPattern(item.expire_tms, "yyyy-MM-dd"));
        // On the unused tab, a positive live_uid opens that live room. A zero or negative live_uid
        // shows a toast that asks the user to use the coupon in a live room instead.
        btn2text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tab == 1) {
                    if (item.live_uid > 0) {
                        LiveRoomNavigator.enterRoom(activity, item.live_uid, "0");
                    } else {
                        ToastUtil.show("请前往直播间使用～");
                    }
                }
            }
        });

    }
}
