/*
 * Sells make-up sign cards to the logged-in user. initData shows loading and runs
 * LiveSignCardLoadTask with this activity. onClickPay charges the card through PayManager, and
 * each successful result increments a counter and returns it to the caller as "num".
 */
package com.qk.freshsound.module.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.AppConfig;
import unnamed.LiveSignCardLoadTask;
import unnamed.PayCallback;
import unnamed.PayManager;
import unnamed.SignCardInfo;
import unnamed.TaskRunner;
import unnamed.ToastUtil;
import unnamed.UserSession;

public class LiveSignCardBuyActivity extends MyActivity implements PayCallback {
    public PayManager payManager = PayManager.getInstance();
    public SignCardInfo card;
    public int signCount, addedCount;// 支付方式; 已经成功购买的数量
    public TextView numberText, priceText, titleText;
    public View wxView, zfbView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_livesign_buy);
    }

    @Override
    public void initView() {
        setTopTitle("补签卡");

        numberText = (TextView) this.findViewById(R.id.number_text);
        priceText = (TextView) this.findViewById(R.id.sign_price_text);
        titleText = (TextView) this.findViewById(R.id.title_text);
        wxView = findViewById(R.id.wx_lay);
        zfbView = findViewById(R.id.zfb_lay);
        if (AppConfig.alipayOnly) {
            findViewById(R.id.pay_type_lay).setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        showLoading();

        TaskRunner.execute(new LiveSignCardLoadTask(this));
    }

    /**
     * 点击事件-支付
     */
    public void onClickPay(View view) {
        // signCount is what gets passed to pay as the payment type; under alipayOnly it is forced
        // to 1. While it is 0 a tap does nothing.
        if (AppConfig.alipayOnly) signCount = 1;

        if (signCount > 0) {
            // The card must be loaded; the buyer's own uid from the session is the target.
            payManager.pay(activity, signCount, this, UserSession.getUid(), 0,
                    card.id, card.name, card.name, card.price, 0,
                    "", "");
        }
    }

    @Override
    public void onPayResult(int what) {
        if (what == 1) {
            ToastUtil.show("补签卡购买成功");
            // The result is replaced after each success, so two purchases hand back num 2.
            addedCount++;
            setResult(RESULT_OK, new Intent().putExtra("num", addedCount));
        }
    }
}
