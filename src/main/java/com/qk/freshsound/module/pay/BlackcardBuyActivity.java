/*
 * Shows the black card offer for the user whose uid arrives in the launching intent and lets the
 * buyer pay for it. initIntent checks the uid and reads the name. initData calls startLoad.
 * fetchData stores the card returned by PayManager in the card field, and onDataLoaded fills the
 * text views from that field. The two click handlers switch paymentType between 1 and 2.
 * onClickPay sends that type and the loaded card to PayManager.pay, with this activity as the
 * PayCallback. A result of 1 starts a card refresh task and a user update task.
 */
package com.qk.freshsound.module.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.AppConfig;
import unnamed.BlackCardInfo;
import unnamed.BlackcardRefreshTask;
import unnamed.BlackcardUserUpdateTask;
import unnamed.CommonUtil;
import unnamed.PayCallback;
import unnamed.PayManager;
import unnamed.TaskRunner;
import unnamed.ToastUtil;
import unnamed.UrlHelper;
import unnamed.WebNavigator;

public class BlackcardBuyActivity extends MyActivity implements PayCallback {
    public PayManager payManager = PayManager.getInstance();
    public long uid;
    public String name;
    public BlackCardInfo card;
    /**
     * 1 matches the zfb view and 2 matches the wx view. It stays 0 until onDataLoaded sets it, and
     * onClickPay pays only when it is above 0.
     */
    public int paymentType;// 支付方式
    public int attempts;

    // View
    public TextView priceText, nameText, uidText, expireText, validText;
    public View zfbView, wxView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_blackcard_pay);
    }

    @Override
    public void initView() {
        setTopTitle("黑卡购买");

        priceText = (TextView) findViewById(R.id.price_text);
        priceText.getPaint().setFakeBoldText(true);

        nameText = (TextView) findViewById(R.id.name_text);
        uidText = (TextView) findViewById(R.id.uid_text);
        expireText = (TextView) findViewById(R.id.date_text);
        validText = (TextView) findViewById(R.id.valid_text);
        zfbView = findViewById(R.id.zfb_view);
        wxView = findViewById(R.id.wx_view);

        // With alipayOnly the type choice is hidden, and onClickPay forces type 1 to match.
        if (AppConfig.alipayOnly) {
            findViewById(R.id.pay_type_lay).setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        startLoad((View) null);
    }

    @Override
    public boolean initIntent(Intent intent) {
        uid = intent.getLongExtra("uid", 0);
        // A missing extra yields 0, so an absent uid and a non-positive uid both close the screen
        // and stop init with false.
        if (uid <= 0) {
            ToastUtil.show("鲜声号错误");
            finish();
            return false;
        }
        name = intent.getStringExtra("name");
        // A null name becomes empty so nameText shows a blank instead of null.
        if (name == null) name = "";

        return super.initIntent(intent);
    }

    @Override
    public Object fetchData() {
        card = payManager.getBlackCardInfo(uid);
        return card;
    }

    @Override
    public void onDataLoaded(Object obj) {
        // Reads the card field set by fetchData rather than obj, so fetchData must have stored a
        // card first.
        priceText.setText(CommonUtil.formatPrice(card.price, true, false));
        nameText.setText(name);
        uidText.setText("ID: " + uid);
        expireText.setText(card.expireInfo);
        validText.setText(card.validInfo);
        // Every load resets the choice to type 1, dropping any earlier selection.
        paymentType = 1;
        zfbView.setSelected(true);
        wxView.setSelected(false);
    }

    @Override
    public void onPayResult(int what) {
        // Only code 1 is handled; every other code is ignored.
        if (what == 1) {
            requestCardInfo();

            TaskRunner.execute(new BlackcardUserUpdateTask(this));
        }
    }

    public void requestCardInfo() {
        TaskRunner.execute(new BlackcardRefreshTask(this));
    }

    // 点击事件
    public void onClickAgreement(View view) {
        WebNavigator.getInstance().openUrlWithTitle(activity, UrlHelper.getWebUrl("app/qk_fresh/member.html"), "会员协议");
    }

    public void onClickZFB(View view) {
        // Skips the view updates when this type is already selected.
        if (paymentType != 1) {
            paymentType = 1;
            zfbView.setSelected(true);
            wxView.setSelected(false);
        }
    }

    public void onClickWX(View view) {
        if (paymentType != 2) {
            paymentType = 2;
            wxView.setSelected(true);
            zfbView.setSelected(false);
        }
    }

    public void onClickPay(View view) {
        // Under alipayOnly, type 1 replaces whatever was selected.
        if (AppConfig.alipayOnly) paymentType = 1;
        if (paymentType > 0) {
            // Charges the card for the uid from the intent, passing the card name twice; the
            // remaining arguments are fixed zeros and empty strings. The card must already be
            // loaded.
            payManager.pay(activity, paymentType, this, uid, 0, card.id, card.name,
                    card.name, card.price, 0, "", "");
        }
    }
}
