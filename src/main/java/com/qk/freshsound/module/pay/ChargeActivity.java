/*
 * Gold top-up screen: lists charge packages in a two-column grid, lets the user pick one, and pays
 * for it. ChargeAdapter reports the chosen package through updatePayButton, which stores it in
 * selectedCharge and relabels the pay button. Tapping that button checks the agreement toggle,
 * logs an event and calls startPay, which either pays directly or opens a payment dialog.
 * onPayResult hands the package and result code to ChargeResultActivity through its static fields.
 * A result of 1 sets needRefresh, so onResume reloads the list and balance once.
 */
package com.qk.freshsound.module.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.databinding.ActivityChargeBinding;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.bean.CouponBean;
import com.qk.lib.common.view.CommonViewHelper;

import java.util.HashMap;
import java.util.List;

import unnamed.ActivityStatusManager;
import unnamed.AdLoadManager;
import unnamed.Analytics;
import unnamed.CouponSelectDialog;
import unnamed.EnvConfig;
import unnamed.KeyboardUtil;
import unnamed.LayoutManagers;
import unnamed.PayCallback;
import unnamed.PayManager;
import unnamed.QiyuUserInfoHelper;
import unnamed.ToastUtil;
import unnamed.ApiConnection;
import unnamed.WebNavigator;
import unnamed.WxApiHelper;

/**
 * 金币充值页
 *
 */
public class ChargeActivity extends MyActivity implements PayCallback {

    public ActivityChargeBinding binding;

    public ChargeAdapter adapter;
    public List<ChargeInfo> chargeList;

    public PayManager payHelper = PayManager.getInstance();
    public CouponSelectDialog payDialog;

    public View footerView;
    public View agreeView;
    public TextView protocolLink;
    public CouponBean coupon;
    /**
     * Package currently highlighted; null until the adapter binds a selected item or a row is
     * tapped, and the pay button does nothing while it is null.
     */
    public ChargeInfo selectedCharge;
    /**
     * Set after a pay result of 1 and cleared in onResume, so the reload runs once per such
     * result.
     */
    public boolean needRefresh;

    public String fromPage;

    @Override
    public boolean isIntentValid(Intent intent) {
        // Absent extras give a coupon id of 0 and a null name; a CouponBean is built anyway and
        // the intent is always accepted.
        long couponUserId = intent.getLongExtra("coupon_id", 0L);
        String couponName = intent.getStringExtra("coupon_name");
        fromPage = intent.getStringExtra("stats_from_page");
        coupon = new CouponBean();
        coupon.couponUserId = couponUserId;
        coupon.name = couponName;
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityChargeBinding.inflate(getLayoutInflater());
        initBindingView(binding);

        WxApiHelper.registerWx(this);
    }

    @Override
    public void onClickTopRight(View v) {
        Analytics.onEvent("me_user_gold_recharge_transaction_record");
        WebNavigator.getInstance().openUrlWithTitle(self, ApiConnection.buildUrl("app/back_pack/pay-record.html"), "交易记录");
    }

    @Override
    public void onInitData() {
        setTitleBarAction("金币充值", "交易记录");

        LayoutManagers.setupLayoutManager(binding.recordList, true, 2);
        adapter = new ChargeAdapter(self);
        binding.recordList.setAdapter(adapter);
        binding.recordList.setPullRefreshEnabled(false);
        binding.recordList.setLoadMoreEnabled(false);
        footerView = View.inflate(this, R.layout.view_charge_footer, null);
        agreeView = footerView.findViewById(R.id.agreeImage);
        protocolLink = (TextView) footerView.findViewById(R.id.protocolLink);
        // The agreement toggle starts selected, so paying works unless the user unticks it.
        agreeView.setSelected(true);
        adapter.addFooterView(footerView);

        CommonViewHelper.applyStyle(binding.descriptionText, null);
        binding.descriptionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QiyuUserInfoHelper.openCustomerService(ChargeActivity.this, null, "安卓-鲜声客服");
            }
        });

        agreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent("me_user_gold_recharge_agree_protocol_btn");
                agreeView.setSelected(!agreeView.isSelected());
            }
        });

        protocolLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent("me_user_gold_recharge_click_look_protocol");
                WebNavigator.getInstance().openUrl(self, ApiConnection.buildUrl("app/qk_protocol/gold_recharge.html"));
            }
        });

        // titleText acts as the pay button; updatePayButton rewrites its text.
        binding.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedCharge == null) {
                    return;
                }
                if (!agreeView.isSelected()) {
                    ToastUtil.show("请同意《充值服务协议》");
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("price", KeyboardUtil.formatPrice(selectedCharge.price, false, true));
                map.put("gold", selectedCharge.name);
                map.put("gold_gift", selectedCharge.note);
                Analytics.onEventWithMap("me_user_gold_recharge_gold", map);

                startPay(selectedCharge);
            }
        });
    }

    @Override
    public void onInitListener() {
        loadDataAsync(null);

        // Config is requested only while AdLoadManager.rewardTypes is still null.
        if (AdLoadManager.rewardTypes == null) {
            ActivityStatusManager.getInstance().loadConfig();
        }
    }

    public final void startPay(ChargeInfo chargeInfo) {
        // With EnvConfig.useDirectPay set, the dialog is skipped and payDirect runs with pay type
        // 1.
        if (EnvConfig.useDirectPay) {
            payDirect(chargeInfo, 1);
            return;
        }

        // The dialog is created once and reused. bindData runs after show on each call, so the
        // dialog reflects the current package and coupon.
        if (payDialog == null) {
            payDialog = new CouponSelectDialog(self, true, R.layout.dialog_payment, payHelper.payTypes, this);
        }
        payDialog.setBottom(false, true);
        payDialog.show();
        // bindData receives the note, the uid, the package id, a label built from the name, both
        // prices, the package's coupons and the coupon built from the intent.
        payDialog.bindData(chargeInfo.note, MyInfo.getUid(), chargeInfo.id, "充值" + chargeInfo.name, chargeInfo.price,
                chargeInfo.priceUndiscount, chargeInfo.couponList, coupon);
    }

    public final void payDirect(ChargeInfo chargeInfo, int payType) {
        // Uses the package's own couponUserId rather than the coupon from the intent, and passes 0
        // in the argument after the uid.
        payHelper.createOrderAndPay(self, payType, this, MyInfo.getUid(), 0, chargeInfo.id, chargeInfo.name, chargeInfo.name, chargeInfo.price, chargeInfo.couponUserId, "", "");
    }

    public void updatePayButton(ChargeInfo chargeInfo) {
        selectedCharge = chargeInfo;
        binding.titleText.setText("立即支付" + KeyboardUtil.formatPrice(chargeInfo.price, false, false) + "元");
    }

    @Override
    public Object loadDataInBackground() {
        // Stored in the field because onDataLoaded reads chargeList rather than retData.
        chargeList = payHelper.loadChargeList();
        return chargeList;
    }

    @Override
    public void onDataLoaded(Object retData) {
        // Shows goldNew when it is non-empty, else the integer gold; for example, an empty goldNew
        // and a gold of 120 show "120".
        binding.amountText.setText(TextUtils.isEmpty(MyInfo.goldNew) ? Integer.toString(MyInfo.gold) : MyInfo.goldNew);
        adapter.loadDataAndSetLoadMoreEnabled(binding.recordList, chargeList);
    }

    @Override
    public void onPayResult(int resultCode) {
        if (payDialog != null) {
            payDialog.dismiss();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("from", fromPage);
        map.put("gold", selectedCharge.name);
        // Result 1 clears the coupon, schedules a refresh and logs status "1". Result 0 logs
        // status "0". Other codes log no status but still open the result page.
        if (resultCode == 1) {
            coupon = null;
            needRefresh = true;
            map.put("status", "1");
        } else if (resultCode == 0) {
            map.put("status", "0");
        }
        Analytics.onEventWithMap("gold_recharge_final_result_page", map);

        // ChargeResultActivity reads these static fields in onInitData, so they must be set before
        // openActivity.
        ChargeResultActivity.lastCharge = selectedCharge;
        ChargeResultActivity.resultStatus = resultCode;
        openActivity(ChargeResultActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (needRefresh) {
            needRefresh = false;
            loadDataAsync(null);
        }
    }

}
