/*
 * Shows the user's earnings and payout account, and routes to withdrawal, account binding,
 * fan-privilege and help pages. loadData and fetchItems load the data, store it in info and update
 * UserSession.realNameState, and bindItems renders it. onResume calls refreshInfo, which the
 * loading flag guards so that a load already running is not started again. The withdraw and bind
 * actions require realNameState to be 1 and otherwise show a dialog that offers verification.
 * Money fields are integers scaled by 100 and shown with two decimals.
 */
package com.qk.freshsound.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.exchange.PointsShopActivity;

import unnamed.IncomeLoadTask;
import unnamed.IncomeInfo;
import unnamed.MineManager;
import unnamed.RealNameListener;
import unnamed.ToastUtil;
import unnamed.UserDataManager;
import unnamed.UserSession;
import unnamed.UrlUtil;
import unnamed.WebPageOpener;
import unnamed.MessageDialog;
import unnamed.ZfbUtil;
import unnamed.Analytics;

public class IncomeActivity extends MyActivity {

    public MineManager manager = MineManager.getInstance();
    public IncomeInfo info;
    public boolean loading; // 正在加载数据的标志位
    public View contentView;

    public View incomeLayout;
    public TextView rewardText;
    public TextView pendingText;
    public TextView withdrawnText;
    public TextView balanceText;
    public TextView totalText;

    public View zfbLayout;
    public TextView zfbNameText;
    public TextView fansText;
    public TextView guildText;
    public TextView weekText;
    public TextView monthText;
    public View openFansLayout;
    public View addFansLayout;
    public View lockedLayout;

    @Override
    public void initViews() {
        setTitles("我的收益", "礼物列表");

        contentView = findViewById(R.id.income_content);
        // Every section starts hidden; bindItems reveals the content and the section that matches
        // info.type.
        contentView.setVisibility(View.GONE);

        incomeLayout = findViewById(R.id.share_layout);
        incomeLayout.setVisibility(View.GONE);
        balanceText = (TextView) findViewById(R.id.balance_text);
        pendingText = (TextView) findViewById(R.id.pending_text);
        totalText = (TextView) findViewById(R.id.total_text);
        withdrawnText = (TextView) findViewById(R.id.withdrawn_text);
        rewardText = (TextView) findViewById(R.id.reward_text);

        zfbLayout = findViewById(R.id.zfb_layout);
        zfbLayout.setVisibility(View.GONE);
        fansText = (TextView) findViewById(R.id.fans_text);
        guildText = (TextView) findViewById(R.id.guild_text);
        monthText = (TextView) findViewById(R.id.month_term);
        weekText = (TextView) findViewById(R.id.week_term);
        zfbNameText = (TextView) findViewById(R.id.name_text);
        lockedLayout = findViewById(R.id.locked_layout);

        openFansLayout = findViewById(R.id.open_fans_layout);
        openFansLayout.setVisibility(View.GONE);
        addFansLayout = findViewById(R.id.add_fans_layout);
        addFansLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.me_income);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests a reload on every resume, including the first; refreshInfo skips the request
        // while loading is set.
        refreshInfo();
    }

    @Override
    public void loadData() {
        // Setting loading first makes any refreshInfo call skip until fetchItems clears the flag.
        loading = true;
        loadTab(null);
    }

    @Override
    public Object fetchItems() {
        info = manager.getIncomeInfo();
        MyAuthInfo auth = UserDataManager.getInstance().getMyAuthInfo(); // the signed-in user's own state
        // realNameState becomes 1 only when auth info exists and isAuth is true. A missing record
        // counts as not verified, and checkRealName then blocks.
        UserSession.realNameState = auth != null && auth.isAuth ? 1 : 0;
        // loading is cleared here in the fetch, so refreshInfo may run again even before bindItems
        // has drawn the result.
        loading = false;
        return info;
    }

    // =================================================================================
    // UI事件
    // =================================================================================

    @Override
    public void onClickTopRight(View v) {
        openPage(MyReceiveGiftActivity.class);
    }

    public void onClickRecord(View v) {
        openPage(IncomeRecordActivity.class);
    }

    /**
     * 点击了申请提现
     */
    public void onClickApply(View v) {
        Analytics.onEvent("me_income_click_apply_withdraw");
        // Withdrawal needs real-name verification; without it the dialog appears and nothing else
        // happens.
        if (!checkRealName()) {
            return;
        }
        // The account, name, total and tip from the last load are passed along as extras.
        Intent i = new Intent(this, IncomeApplyActivity.class);
        i.putExtra("account", info.zfbAccount);
        i.putExtra("name", info.zfbName);
        i.putExtra("total", info.total);
        i.putExtra("zfb_tip", info.zfbTip);
        startActivity(i);
    }

    /**
     * 点击了绑定收款账号，或修改绑定信息
     */
    public void onClickBind(View v) {
        if (!checkRealName()) {
            return;
        }
        // A non-empty zfbTip blocks binding entirely and is shown to the user as the reason.
        if (!TextUtils.isEmpty(info.zfbTip)) {
            ToastUtil.show(info.zfbTip);
            return;
        }
        // With no account bound the bind page opens empty; otherwise it receives the current
        // account and name to edit.
        if (TextUtils.isEmpty(info.zfbAccount)) {
            openPage(IncomeBindZFBActivity.class);
        } else {
            Intent i = new Intent(this, IncomeBindZFBActivity.class);
            i.putExtra("account", info.zfbAccount);
            i.putExtra("name", info.zfbName);
            startActivity(i);
        }
    }

    public void onClickPoints(View v) {
        Analytics.onEvent("me_income_click_exchange");
        openPage(PointsShopActivity.class);
    }

    /**
     * 点击了开启铁粉权，或者添加开启铁粉的主播
     */
    public void onClickBuy(View v) {
        // Status 0 and 1 open web guides, 2 opens the purchase page, and any other value does
        // nothing.
        switch (info.fansStatus) {
            case 0:
                // 开启铁粉权
                WebPageOpener.getInstance().open(context, UrlUtil.getFullUrl("wap/user/fans_open_guide.htm"), "铁粉记录");
                break;
            case 1:
                // 添加主播
                WebPageOpener.getInstance().open(context, UrlUtil.getFullUrl("wap/user/fans_add_guide.htm"), "铁粉记录");
                break;
            case 2:
                // 购买成为铁粉
                openPage(IncomeBuyActivity.class);
                break;
        }
    }

    public void onClickToQuestion(View v) {
        WebPageOpener.getInstance().open(context, UrlUtil.getFullUrl("wap/user/income_guide.htm"), "我的收益说明");
    }

    // =================================================================================
    // 业务逻辑方法
    // =================================================================================

    public final boolean checkRealName() {
        if (UserSession.realNameState == 1) {
            return true;
        }
        new MessageDialog(this, true, null, "您还没有实名认证，无法提现", "取消", "去认证",
                new RealNameListener(this), true).show();
        return false;
    }

    public final synchronized void refreshInfo() {
        // A load already in progress makes this a no-op; in this class only fetchItems clears the
        // flag.
        if (loading) {
            return;
        }
        loading = true;
        new IncomeLoadTask(this, this, false);
    }

    // =================================================================================
    // 数据显示相关
    // =================================================================================

    @Override
    public void bindItems(Object object) {
        // Types 1 and 2 get the account view with fan and guild counts and month and week income;
        // every other type gets the balance view.
        if (info.type == 1 || info.type == 2) {
            fansText.setText(Integer.toString(info.fansCount));
            guildText.setText(Integer.toString(info.guildCount));
            // Amounts are split into whole and hundredths parts, and a one-digit remainder is
            // padded with a zero: 12345 becomes 123.45 and 1205 becomes 12.05.
            monthText.setText((info.monthIncome / 100) + "."
                    + (info.monthIncome % 100 < 10 ? "0" + info.monthIncome % 100 : info.monthIncome % 100));
            weekText.setText((info.weekIncome / 100) + "."
                    + (info.weekIncome % 100 < 10 ? "0" + info.weekIncome % 100 : info.weekIncome % 100));
            zfbLayout.setVisibility(View.VISIBLE);
            incomeLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(info.zfbAccount)) {
                zfbNameText.setText(ZfbUtil.formatAccount(info.zfbAccount));
            }
        } else {
            balanceText.setText((info.balance / 100) + "."
                    + (info.balance % 100 < 10 ? "0" + info.balance % 100 : info.balance % 100));
            totalText.setText((info.total / 100) + "."
                    + (info.total % 100 < 10 ? "0" + info.total % 100 : info.total % 100));
            pendingText.setText((info.pending / 100) + "."
                    + (info.pending % 100 < 10 ? "0" + info.pending % 100 : info.pending % 100));
            withdrawnText.setText((info.withdrawn / 100) + "."
                    + (info.withdrawn % 100 < 10 ? "0" + info.withdrawn % 100 : info.withdrawn % 100));
            rewardText.setText((info.reward / 100) + "."
                    + (info.reward % 100 < 10 ? "0" + info.reward % 100 : info.reward % 100));
            incomeLayout.setVisibility(View.VISIBLE);
            zfbLayout.setVisibility(View.GONE);
        }
        // Example: type 0 shows both fan sections, type 1 only the open section, and type 2 or
        // higher neither.
        openFansLayout.setVisibility(info.type > 1 ? View.GONE
                : View.VISIBLE);
        addFansLayout.setVisibility(info.type == 0 ? View.VISIBLE
                : View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

}
