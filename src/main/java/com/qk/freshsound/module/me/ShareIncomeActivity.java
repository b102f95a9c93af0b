/*
 * Shows the user's share income and lets them withdraw it, exchange it for gold coins or months of
 * membership, and collect pending red packets. fetchData stores the server's IncomeInfo in the
 * incomeInfo field, and onDataLoaded, the steppers and the exchange checks read that field rather
 * than the callback argument. incomeInfo.total is counted in cents: one yuan is 100, one gold coin
 * costs 10 and one membership month costs 1000. The withdraw and red-packet screens are opened for
 * a result, and a successful return refreshes the list.
 */
package com.qk.freshsound.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.view.xlist.XListView;

import unnamed.ApiClient;
import unnamed.CommonUtil;
import unnamed.ExchangeGoldListener;
import unnamed.ExchangeVipListener;
import unnamed.IncomeAdapter;
import unnamed.IncomeInfo;
import unnamed.IncomeListListener;
import unnamed.WebNavigator;
import unnamed.ToastUtil;
import unnamed.MessageDialog;
import unnamed.UrlUtil;
import unnamed.Analytics;

public class ShareIncomeActivity extends MyActivity {
    public TextView recordHintText;
    public TextView totalIncomeText;
    public TextView withdrawnText;
    public TextView redPacketCountText;
    public TextView goldText;
    public TextView goldCoinText;
    public TextView vipPriceText;
    public TextView vipMonthsText;
    public View redPacketTipView;
    public XListView listView;
    public IncomeAdapter adapter;
    public IncomeInfo incomeInfo;
    /**
     * Gold coins currently chosen, always a multiple of 100 because the buttons step by 100 and
     * updateGold clamps to multiples of 100.
     */
    public int goldAmount;
    public int vipMonths;
    public ApiClient client = ApiClient.getInstance();
    public final int requestWithdraw = 1;
    public final int requestRedPacket = 2;

    // Accessors used by the listener classes
    public static IncomeInfo getIncome(ShareIncomeActivity activity) {
        return activity.incomeInfo;
    }

    public static ApiClient getClient(ShareIncomeActivity activity) {
        return activity.client;
    }

    public static XListView getListView(ShareIncomeActivity activity) {
        return activity.listView;
    }

    public static IncomeAdapter getAdapter(ShareIncomeActivity activity) {
        return activity.adapter;
    }

    public static TextView getGoldText(ShareIncomeActivity activity) {
        return activity.goldText;
    }

    public static TextView getGoldCoinText(ShareIncomeActivity activity) {
        return activity.goldCoinText;
    }

    public static int getGoldAmount(ShareIncomeActivity activity) {
        return activity.goldAmount;
    }

    public static int getVipMonths(ShareIncomeActivity activity) {
        return activity.vipMonths;
    }

    public static IncomeInfo setIncome(ShareIncomeActivity activity, IncomeInfo incomeInfo) {
        activity.incomeInfo = incomeInfo;
        return incomeInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.share_income);
    }

    @Override
    public void initViews() {
        setTopTitle("\u5206\u4eab\u6536\u76ca");
        // The header is inflated separately and added to listView, so its text views are found
        // through headerView; the red-packet tip views live in the activity layout and are looked
        // up directly.
        View headerView = View.inflate(this.activity, R.layout.share_income_header, null);
        this.totalIncomeText = (TextView) headerView.findViewById(R.id.totalIncomeText);
        this.withdrawnText = (TextView) headerView.findViewById(R.id.withdrawnText);
        this.goldText = (TextView) headerView.findViewById(R.id.goldText);
        this.goldText.getPaint().setFakeBoldText(true);
        this.goldCoinText = (TextView) headerView.findViewById(R.id.goldCoinText);
        this.vipPriceText = (TextView) headerView.findViewById(R.id.vipPriceText);
        this.vipPriceText.getPaint().setFakeBoldText(true);
        this.vipMonthsText = (TextView) headerView.findViewById(R.id.vipMonthsText);
        this.recordHintText = (TextView) headerView.findViewById(R.id.recordHintText);
        this.redPacketTipView = findViewById(R.id.redPacketTipView);
        this.redPacketCountText = (TextView) findViewById(R.id.redPacketCountText);
        this.listView = (XListView) findViewById(R.id.listView);
        // The header is added before setAdapter, the order that older ListView versions require.
        this.listView.addHeaderView(headerView);
        this.listView.setPullRefreshEnable(true);
        // Load-more stays off until onDataLoaded sees more than five records.
        this.listView.setPullLoadEnable(false);
        this.adapter = new IncomeAdapter(this.activity);
        this.listView.setAdapter(this.adapter);
        this.listView.setXListViewListener(new IncomeListListener(this));
    }

    @Override
    public void refreshView() {
        startLoad((View) null);
    }

    @Override
    public Object fetchData() {
        // Kept in the field as well as returned, because onDataLoaded and the click handlers read
        // incomeInfo directly.
        this.incomeInfo = this.client.getShareIncome();
        return this.incomeInfo;
    }

    @Override
    public void onDataLoaded(Object result) {
        this.totalIncomeText.setText(CommonUtil.formatMoney(this.incomeInfo.total, false, true));
        this.withdrawnText.setText("已提现" + CommonUtil.formatMoney(this.incomeInfo.withdrawn, false, true) + "元");
        // Integer.MAX_VALUE starts both steppers at the largest amount the balance allows, since
        // each update clamps down to its maximum.
        updateGold(Integer.MAX_VALUE);
        updateVip(Integer.MAX_VALUE);
        this.adapter.setList(this.incomeInfo.records);
        this.adapter.notifyDataSetChanged();
        // A null list and an empty list both get the no-records hint; otherwise the header reads
        // as a detail heading.
        this.recordHintText.setText((this.incomeInfo.records == null || this.incomeInfo.records.size() <= 0) ? "暂无兑换记录" : "明细");
        if (this.incomeInfo.records != null && this.incomeInfo.records.size() > 5) {
            this.listView.setPullLoadEnable(true);
        }
        // The tip bar is shown only while unclaimed packets remain; the early return leaves the
        // GONE call for the zero case.
        if (this.incomeInfo.redPacketCount > 0) {
            this.redPacketCountText.setText("您有" + this.incomeInfo.redPacketCount + "个红包未领取");
            this.redPacketTipView.setVisibility(View.VISIBLE);
            return;
        }
        this.redPacketTipView.setVisibility(View.GONE);
    }

    public final void updateGold(int gold) {
        // Maximum coins are the whole 1000-cent units times 100, e.g. a total of 25,999 gives 25 *
        // 100 = 2500 coins, shown as 250 yuan at 10 coins per yuan.
        int max = (this.incomeInfo.total / 1000) * 100;
        if (gold > max) {
            gold = max;
        }
        // The floor is applied after the maximum, so a total under 1000 still leaves 100 coins
        // selected, and onClickGoldExchange then rejects it as more than the balance.
        if (gold < 100) {
            gold = 100;
        }
        this.goldAmount = gold;
        this.goldText.setText((gold / 10) + "元");
        this.goldCoinText.setText(gold + "金币");
    }

    public final void updateVip(int months) {
        // One month per whole 1000 cents: a total of 3,500 allows 3 months, shown as 30 yuan.
        int max = this.incomeInfo.total / 1000;
        if (months > max) {
            months = max;
        }
        // As with gold, the floor of 1 wins over the maximum, and onClickVipExchange catches a
        // total below 1000.
        if (months < 1) {
            months = 1;
        }
        this.vipMonths = months;
        this.vipPriceText.setText((months * 10) + "元");
        this.vipMonthsText.setText(months + "个月");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; request 1 comes from onClickWithdraw and 2 from
        // onClickRedPacket.
        if (resultCode == -1) {
            if (requestCode == 1) {
                this.listView.autoRefresh();
            } else if (requestCode == 2) {
                // The red-packet screen reports under "num" how many packets were opened; that
                // count is subtracted locally so the tip bar updates without waiting for a reload.
                int completeCount = data.getIntExtra("num", 0);
                if (completeCount > 0) {
                    this.incomeInfo.redPacketCount -= completeCount;
                    if (this.incomeInfo.redPacketCount > 0) {
                        this.redPacketCountText.setText("您有" + this.incomeInfo.redPacketCount + "个红包未领取");
                        this.redPacketTipView.setVisibility(View.VISIBLE);
                    } else {
                        this.redPacketTipView.setVisibility(View.GONE);
                    }
                    this.listView.autoRefresh();
                }
            }
        }
    }

    public void onClickRedPacket(View v) {
        Analytics.onEvent("me_red_envelope_click_get_red_envelope");
        startActivityForResult(new Intent(this.activity, ShareRedPacketActivity.class), 2);
    }

    public void onClickWithdraw(View v) {
        Analytics.onEvent("me_red_envelope_click_withdraw");
        // Integer division to yuan: 9,999 cents gives 99 and is refused, while 10,000 gives 100
        // and proceeds.
        if (this.incomeInfo.total / 100 < 100) {
            ToastUtil.show("满100元可提现");
        } else {
            // Passes the account, name, total in cents and tax rate, which
            // ShareIncomeWithdrawActivity reads in readIntentExtras.
            startActivityForResult(new Intent(this.activity, ShareIncomeWithdrawActivity.class).putExtra("account", this.incomeInfo.account).putExtra("name", this.incomeInfo.name).putExtra("total", this.incomeInfo.total).putExtra("rate", this.incomeInfo.rate), 1);
        }
    }

    public void onClickGoldAdd(View v) {
        updateGold(this.goldAmount + 100);
    }

    public void onClickGoldReduce(View v) {
        updateGold(this.goldAmount - 100);
    }

    public void onClickGoldExchange(View v) {
        Analytics.onEvent("me_red_envelope_click_exchange_gold");
        // Each coin costs 10 cents, so 2500 coins need a total of at least 25,000.
        if (this.goldAmount * 10 > this.incomeInfo.total) {
            ToastUtil.show("收益余额不足");
        } else {
            new MessageDialog(this.activity, true, null, "您将兑换" + this.goldAmount + "金币\n请留意“我的钱袋”通知", "取消", "确定", new ExchangeGoldListener(this), true).show();
        }
    }

    public void onClickVipAdd(View v) {
        updateVip(this.vipMonths + 1);
    }

    public void onClickVipReduce(View v) {
        updateVip(this.vipMonths - 1);
    }

    public void onClickVipExchange(View v) {
        Analytics.onEvent("me_red_envelope_click_exchange_member");
        if (this.vipMonths * 1000 > this.incomeInfo.total) {
            ToastUtil.show("收益余额不足");
        } else {
            new MessageDialog(this.activity, true, null, "您将兑换" + this.vipMonths + "个月会员\n请留意“我的钱袋”通知", "取消", "确定", new ExchangeVipListener(this), true).show();
        }
    }

    public void onClickAgreement(View v) {
        WebNavigator navigator = WebNavigator.getInstance();
        MyActivity myActivity = this.activity;
        // The relative path is expanded by UrlUtil.buildUrl and opened through WebNavigator with
        // the agreement title.
        navigator.open(myActivity, UrlUtil.buildUrl("wap/agreement/course_share.htm"), "付费课程分享协议");
    }
}
