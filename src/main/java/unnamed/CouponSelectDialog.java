/*
 * Shows a payment dialog with a price, a choice between two pay options and a coupon picker, then
 * starts an order with the chosen values. onCreate must run first, because it looks up the views
 * and wires the listeners that bindData and every click handler use. bindData then stores the
 * amounts and coupon list, resets to the first pay option and preselects a coupon. Tapping the
 * coupon name swaps the normal layout for a coupon list, and the dialog cannot be cancelled until
 * a coupon is picked or the back icon is pressed.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.pay.PayTypeInfo;
import com.qk.lib.common.bean.CouponBean;

import java.util.List;

public class CouponSelectDialog extends CommonDialog {

    public MyActivity activity;
    public PayCallback callback;
    public List<PayTypeInfo> payTypes;

    public TextView descText;
    public TextView totalPriceText;
    public TextView originalPriceText;

    /**
     * 1 when the first option is chosen and 2 for the second; sent unchanged as the pay type on
     * confirm.
     */
    public int payType;
    public String selectedChannel = "";
    public String selectedChannelName = "";

    public View firstOption;
    public View secondOption;

    /**
     * baseAmount and extraAmount are only stored by bindData and passed through to the order call.
     */
    public long baseAmount;
    public long extraAmount;
    public String subtitle;
    /**
     * Shown as the total and sent on confirm; picking a coupon recomputes it from originalAmount
     * only when that amount is nonzero.
     */
    public int payAmount;
    public int originalAmount;
    /**
     * 0 when no coupon is selected, and the order call then receives 0.
     */
    public long selectedCouponUserId;
    public LinearLayout normalLayout;
    public TextView titleText;
    public LinearLayout expandedLayout;
    public TextView couponNameText;
    public View couponArrow;
    public ListView couponListView;
    public CouponAdapter couponAdapter;
    public List<CouponBean> coupons;

    public CouponSelectDialog(Activity context, boolean cancel, int theme,
                              List<PayTypeInfo> payTypes, PayCallback callback) {
        super(context, cancel, theme);
        // The cast throws ClassCastException unless the context is a MyActivity.
        activity = (MyActivity) context;
        this.payTypes = payTypes;
        this.callback = callback;
    }

    /**
     * bindData calls this, so every bind returns to the first option even if the second had been
     * chosen.
     */
    public final void resetSelection() {
        payType = 1;
        selectedChannel = "";
        selectedChannelName = "";
        firstOption.setSelected(true);
        secondOption.setSelected(false);
        refreshPrice();
    }

    public void bindAndShow(String title, long a, long remaining, String subtitle, int payAmt,
                            int origAmt, List<CouponBean> couponList) {
        // Binds with no preset coupon, so the first coupon in the list is preselected.
        bindData(title, a, remaining, subtitle, payAmt, origAmt, couponList, null);
    }

    public void setOrder(String title, long a, long remaining, String subtitle, int payAmt,
                         int origAmt, List<CouponBean> couponList) {
        bindAndShow(title, a, remaining, subtitle, payAmt, origAmt, couponList);
    }

    public void setOptions(boolean dimmed, boolean anim) {
        setBottom(dimmed, anim);
    }

    /**
     * Requires onCreate to have run, since it writes to the views found there. Example: for
     * coupons with ids 11 and 22, a preset with id 22 selects 22; a preset with id 33 or id 0
     * leaves 11 selected; a null or empty list selects 0, with the grey no-coupon text and no
     * arrow. payAmount is shown as passed, and the default coupon's discount is not subtracted
     * here.
     */
    public void bindData(String title, long baseAmount, long extraAmount, String subtitle,
                         int payAmount, int originalAmount, List<CouponBean> coupons,
                         CouponBean presetCoupon) {
        CouponSelectDialog.this.baseAmount = baseAmount;
        CouponSelectDialog.this.extraAmount = extraAmount;
        CouponSelectDialog.this.subtitle = subtitle;
        this.payAmount = payAmount;
        this.originalAmount = originalAmount;
        this.coupons = coupons;
        descText.setText(subtitle);
        // Runs before the coupon step, so the price is refreshed even when no preset matches.
        resetSelection();
        titleText.setText(title);
        titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        if (coupons == null || coupons.size() == 0) {
            selectedCouponUserId = 0;
            couponNameText.setText("暂无可用优惠券");
            couponNameText.setTextColor(Color.parseColor("#999999"));
            couponArrow.setVisibility(View.GONE);
        } else {
            selectedCouponUserId = coupons.get(0).couponUserId;
            couponNameText.setText(coupons.get(0).name);
            couponNameText.setTextColor(Color.parseColor("#222222"));
            couponArrow.setVisibility(View.VISIBLE);
            // A preset with id 0 or below is ignored, and the first coupon stays selected.
            if (presetCoupon != null && presetCoupon.couponUserId > 0) {
                for (int i = 0; i < coupons.size(); i++) {
                    if (coupons.get(i).couponUserId == presetCoupon.couponUserId) {
                        selectedCouponUserId = presetCoupon.couponUserId;
                        couponNameText.setText(presetCoupon.name);
                        couponNameText.setTextColor(Color.parseColor("#222222"));
                        couponArrow.setVisibility(View.VISIBLE);
                        refreshPrice();
                        return;
                    }
                }
            }
        }
    }

    public final void refreshPrice() {
        totalPriceText.setText(ProfileShareHelper.formatPrice(payAmount, false, false) + "");
        // A zero original amount hides the struck-through original price.
        if (originalAmount != 0) {
            originalPriceText.setText("原价：" + ProfileShareHelper.formatPrice(originalAmount, true, false));
            // Setting the flags replaces any other flags on this paint with strike-through and
            // anti-aliasing.
            originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            originalPriceText.setVisibility(View.VISIBLE);
        } else {
            originalPriceText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        descText = findViewById(R.id.textDesc);
        totalPriceText = findViewById(R.id.textTotalPrice);
        originalPriceText = findViewById(R.id.textOriginalPrice);
        titleText = findViewById(R.id.textTitle);
        couponNameText = findViewById(R.id.coupon_name_text);
        couponArrow = findViewById(R.id.coupon_arrow);
        expandedLayout = findViewById(R.id.code_expanded_layout);
        normalLayout = findViewById(R.id.normal_layout);
        firstOption = findViewById(R.id.option_1);
        secondOption = findViewById(R.id.option_2);
        couponListView = findViewById(R.id.coupon_list_view);
        couponAdapter = new CouponAdapter(activity);
        couponListView.setAdapter(couponAdapter);
        couponListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // When an original amount is set, the price is that amount less the chosen coupon's
                // discount, e.g. 3000 - 500 = 2500; otherwise the price stays as it is.
                if (CouponSelectDialog.this.originalAmount != 0) {
                    CouponSelectDialog.this.payAmount = CouponSelectDialog.this.originalAmount - CouponSelectDialog.this.coupons.get(position).discount;
                }
                CouponSelectDialog.this.totalPriceText.setText(ProfileShareHelper.formatPrice(CouponSelectDialog.this.payAmount, false, false) + "");
                // Without a discount description, the title keeps its current text.
                if (!TextUtils.isEmpty(CouponSelectDialog.this.coupons.get(position).discountDesc)) {
                    CouponSelectDialog.this.titleText.setText(CouponSelectDialog.this.coupons.get(position).discountDesc);
                    CouponSelectDialog.this.titleText.setVisibility(View.VISIBLE);
                }
                CouponSelectDialog.this.couponNameText.setText(CouponSelectDialog.this.coupons.get(position).name);
                CouponSelectDialog.this.selectedCouponUserId = CouponSelectDialog.this.coupons.get(position).couponUserId;
                CouponSelectDialog.this.expandedLayout.setVisibility(View.GONE);
                CouponSelectDialog.this.normalLayout.setVisibility(View.VISIBLE);
                // Picking a coupon closes the list and makes the dialog cancelable again.
                CouponSelectDialog.this.setCancelable(true);
            }
        });

        // Pay type id 2 makes the second option row visible and id 3 makes the first visible;
        // other ids change nothing.
        if (payTypes != null && payTypes.size() > 0) {
            for (PayTypeInfo item : payTypes) {
                if (item.id == 2) {
                    findViewById(R.id.option_2_layout).setVisibility(View.VISIBLE);
                } else if (item.id == 3) {
                    findViewById(R.id.option_1_layout).setVisibility(View.VISIBLE);
                }
            }
        }
        couponNameText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (CouponSelectDialog.this.coupons != null && CouponSelectDialog.this.coupons.size() > 0) {
                    CouponSelectDialog.this.couponAdapter.setCoupons(CouponSelectDialog.this.coupons);
                    // The list gets the normal layout's current height, so swapping the two
                    // layouts keeps the dialog the same size.
                    CouponSelectDialog.this.expandedLayout.getLayoutParams().height = CouponSelectDialog.this.normalLayout.getHeight();
                    CouponSelectDialog.this.expandedLayout.setVisibility(View.VISIBLE);
                    CouponSelectDialog.this.normalLayout.setVisibility(View.GONE);
                    // While the list is open, back or an outside tap cannot close the dialog;
                    // picking a coupon or the back icon restores this.
                    CouponSelectDialog.this.setCancelable(false);
                }
            }
        });

        findViewById(R.id.coupon_back_icon).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CouponSelectDialog.this.expandedLayout.setVisibility(View.GONE);
                CouponSelectDialog.this.normalLayout.setVisibility(View.VISIBLE);
                CouponSelectDialog.this.setCancelable(true);
            }
        });

        findViewById(R.id.option_2_layout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Ignored when already selected; refreshPrice reads only the amounts, so switching
                // options leaves the price unchanged.
                if (!CouponSelectDialog.this.secondOption.isSelected()) {
                    CouponSelectDialog.this.payType = 2;
                    CouponSelectDialog.this.selectedChannel = "";
                    CouponSelectDialog.this.selectedChannelName = "";
                    CouponSelectDialog.this.refreshPrice();
                    CouponSelectDialog.this.secondOption.setSelected(true);
                    CouponSelectDialog.this.firstOption.setSelected(false);
                }
            }
        });

        findViewById(R.id.option_1_layout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!CouponSelectDialog.this.firstOption.isSelected()) {
                    // Choosing the first option runs the same reset that bindData performs.
                    CouponSelectDialog.this.resetSelection();
                }
            }
        });

        findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The subtitle fills two parameters, the second argument is fixed at 0, and the
                // dialog stays open after this call.
                PayManager.getInstance().createOrderAndPay(activity, payType, callback, baseAmount,
                        0, extraAmount, subtitle, subtitle, payAmount, selectedCouponUserId,
                        selectedChannel, selectedChannelName);
            }
        });

        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CouponSelectDialog.this.dismiss();
            }
        });
    }
}
