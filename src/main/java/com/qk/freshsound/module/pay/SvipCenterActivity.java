/*
 * Runs the SVIP member center screen, showing the user's avatar, name and status, a list of plans,
 * and a grid of privileges for the selected plan. onInitListener starts the load.
 * loadDataInBackground fetches a SvipCenterInfo into svipInfo, and onDataLoaded renders it. The
 * renew button first passes a login check, then opens a payment dialog for the plan at
 * planAdapter.selectedIndex and remembers that plan in selectedPlan. When the dialog reports
 * success through onPayResult, the screen reloads the profile's SVIP data and shows any pop-up
 * rewards of the bought plan. The renew and plan click handlers read svipInfo, so they assume the
 * load has finished.
 */
package com.qk.freshsound.module.pay;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.view.dialog.PromptRewardDialog;
import com.qk.lib.common.view.MyGridView;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;

import java.util.HashMap;
import java.util.Map;

import unnamed.AsyncLoadTask;
import unnamed.Analytics;
import unnamed.CouponSelectDialog;
import unnamed.DensityUtil;
import unnamed.ImageUtils;
import unnamed.LayoutManagers;
import unnamed.MessageDialog;
import unnamed.PayCallback;
import unnamed.PayManager;
import unnamed.PayResultHandler;
import unnamed.ProfileManager;
import unnamed.StatusBarHelper;
import unnamed.SvipCenterAdapter;
import unnamed.TimeUtils;
import unnamed.ApiConnection;
import unnamed.WebNavigator;
import unnamed.WxApiHelper;

public class SvipCenterActivity extends MyActivity implements PayCallback {

    public SimpleDraweeView headImage;

    public TextView nameText;
    public TextView expireText;
    public RecyclerView planRecycler;
    public TextView descText;
    public TextView renewText;
    public TextView protocolText;

    public MyGridView payTypeGrid;

    /**
     * Holds the plans; its selectedIndex decides which plan the renew button buys.
     */
    public SvipListAdapter planAdapter;
    /**
     * Shows the privileges of whichever plan is currently selected.
     */
    public SvipCenterAdapter gridAdapter;


    /**
     * Set by loadDataInBackground and read afterwards by onDataLoaded and the click handlers.
     */
    public SvipCenterInfo svipInfo;

    /**
     * Built on the first renew tap and reused on later taps, so it keeps the pay type list from
     * the load that was current at that first tap.
     */
    public CouponSelectDialog payDialog;
    /**
     * The plan chosen when the dialog last opened; onPayResult reads its pop-up rewards after a
     * successful payment.
     */
    public SvipCenterInfo.SvipPlan selectedPlan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeSetContentView();

        initContentView(R.layout.activity_svip_center);
        StatusBarHelper.apply(this);
        setupStatusBar();
        WxApiHelper.registerWx(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onInitData() {
        setTitleBarText("会员中心");
        headImage = (SimpleDraweeView) findViewById(R.id.iv_svip_head);
        nameText = (TextView) findViewById(R.id.tv_svip_name);
        expireText = (TextView) findViewById(R.id.tv_svip_expire);
        planRecycler = (RecyclerView) findViewById(R.id.rv);
        descText = (TextView) findViewById(R.id.tv_svip_desc);
        renewText = (TextView) findViewById(R.id.tv_svip_renew);
        protocolText = (TextView) findViewById(R.id.tv_svip_agreement);
        payTypeGrid = (MyGridView) findViewById(R.id.gv);

        gridAdapter = new SvipCenterAdapter(self);
        payTypeGrid.setAdapter(gridAdapter);

        LayoutManagers.createVerticalLayoutManager(planRecycler, true);
        planAdapter = new SvipListAdapter(self);
        planRecycler.setAdapter(planAdapter);

        // 设置下划线
        protocolText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // 抗锯齿
        protocolText.getPaint().setAntiAlias(true);

        // 游客模式
        findViewById(R.id.btn_visitor_exit).setVisibility((isLoggedIn() ? View.INVISIBLE : View.VISIBLE));

        renewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map tags the request's source for the login check, and a true result from
                // that check ends the click here.
                Map<String, String> map = new HashMap<>();
                map.put("from", "会员中心页_立即开通");
                //判断是否登录
                if (!handleLoginPageClick(null, null, null, map)) {
                    // Needs svipInfo.payTypeList, so it depends on the data load having completed.
                    if (payDialog == null) {
                        payDialog = new CouponSelectDialog(self, true, R.layout.layout_00da,
                                svipInfo.payTypeList, (SvipCenterActivity) self);
                    }
                    payDialog.setBottom(false, true);
                    payDialog.show();
                    // selectedIndex is 0 until the server default or a tap changes it, so the
                    // first plan is used if the user never picks one.
                    selectedPlan = planAdapter.mData.get(planAdapter.selectedIndex);
                    payDialog.bindAndShow("获得" + selectedPlan.reward + "奖励",
                            MyInfo.getUid(), selectedPlan.planId, selectedPlan.planName,
                            selectedPlan.price, 0, selectedPlan.coupons);

                    // Logs the open event with the plan name as its value.
                    Analytics.onEventValue("click_svip_open", "month", selectedPlan.planName);
                }
            }
        });

        // 特权点击事件
        payTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list the grid currently shows, which is the selected plan's
                // privileges.
                SvipCenterInfo.SvipPrivilege privilege = gridAdapter.items.get(position);
                new MessageDialog(self,
                        privilege.icon,
                        privilege.name,
                        privilege.description).show();
            }
        });

        planAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object itemData, int position) {
                // Adapter positions match svipList indices because planAdapter was loaded with
                // svipList, so the same position picks the description and privileges.
                planAdapter.setSelectedIndex(position);
                descText.setText(svipInfo.svipList.get(position).description);
                gridAdapter.setItems(svipInfo.svipList.get(position).privileges);

                // 调整RV位置，使item居中显示
                View firstItem = planRecycler.getChildAt(0);
                // Centering assumes every item is as wide as the first child and that child 0 is
                // the first visible item.
                int sizeEach = firstItem.getWidth();

                LinearLayoutManager layoutManager = (LinearLayoutManager) planRecycler.getLayoutManager();
                int first = layoutManager.findFirstVisibleItemPosition();
                // (first + 1) * sizeEach minus the first item's right edge gives the current
                // scroll offset. Example: sizeEach 300, first 2, right edge 250 gives top = 900 -
                // 250 = 650.
                int glob = (first + 1) * sizeEach;
                int edge = layoutManager.getDecoratedRight(firstItem);
                // 首项需要偏移的距离
                int top = glob - edge;

                // Target offset puts the tapped item's left edge at (screenWidth - sizeEach) / 2.
                // Example: position 5, screen 1080 gives 1500 - 390 = 1110.
                int targetGlob = sizeEach * position;
                int off = DensityUtil.screenWidth - sizeEach;
                int targetEdge = off / 2;
                int bottom = targetGlob - targetEdge;
                // Scrolls by the difference, 1110 - 650 = 460 in the example, which leaves item 5
                // at x = 390 and centered.
                planRecycler.smoothScrollBy(bottom - top, 0);
            }
        });
    }

    @Override
    public void onInitListener() {
        // Also called from onVisitorModeExit to reload everything after a login.
        loadDataAsync(null);
    }

    @Override
    public Object loadDataInBackground() {
        // Keeps the result in svipInfo, because onDataLoaded and the handlers read the field
        // rather than the result argument.
        return svipInfo = PayManager.getInstance().loadSvipCenter();
    }

    @Override
    public void onDataLoaded(Object result) {
        nameText.setText(svipInfo.name);
        ImageUtils.displayHeadPlaceholder(headImage, svipInfo.head);

        // svipType 0 means never a member and 1 means expired; any other value counts as active
        // and shows the expiry date.
        if (svipInfo.svipType == 0) {
            expireText.setText("尚未成为SVIP");
            renewText.setText("立即开通");
        } else if (svipInfo.svipType == 1) {
            expireText.setText("已过期");
            renewText.setText("续费");
        } else {
            expireText.setText(TimeUtils.formatDate(svipInfo.svipExpire) + "到期");
            renewText.setText("续费");
        }

        planAdapter.loadData(svipInfo.svipList);
        // 默认选中
        if (svipInfo.svipList.size() > 0 && svipInfo.checkSvip > 0 && svipInfo.checkSvip <= svipInfo.svipList.size()) {
            // checkSvip is 1-based, so check 2 selects index 1. If it is 0 or out of range, the
            // selection stays where it was and the description and privilege grid stay unfilled.
            planAdapter.setSelectedIndex(svipInfo.checkSvip - 1);
            gridAdapter.setItems(svipInfo.svipList.get(svipInfo.checkSvip - 1).privileges);
            descText.setText(svipInfo.svipList.get(svipInfo.checkSvip - 1).description);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on, whatever its requestCode or resultCode.
        PayResultHandler hd = new PayResultHandler();
        hd.handlePayResult(this, data);
    }


    /**
     * 点击会员协议
     */
    public void onClickAgreement(View v) {
        // Logs the agreement click, then opens the member agreement page, whose URL ApiConnection
        // builds from a relative path.
        Analytics.onEvent("click_svip_protocol");
        WebNavigator.getInstance().openUrlWithTitle(self,
                ApiConnection.buildUrl("app/qk_fresh/member.html"),
                "会员协议");
    }

    @Override
    public void onPayResult(int result) {
        // Only a result of 1 is acted on, and other values change nothing.
        if (result == 1) {
            // Tells the launching screen that a purchase happened.
            setResult(RESULT_OK);
            if (payDialog != null)
                payDialog.dismiss();
            // Reloads the SVIP fields into MyInfo's profile while a progress message shows.
            new AsyncLoadTask(self, "正在更新，请稍候...") {
                @Override
                public Object loadData() {
                    return ProfileManager.getInstance().loadSvipInfo(MyInfo.getProfile());
                }

                @Override
                public void loadEnd(View rootView, Object result) {
                    // Updates the text only for an active membership (type above 1), the same case
                    // as the last branch in onDataLoaded.
                    if (MyInfo.getProfile().svipType > 1) {
                        expireText.setText(TimeUtils.formatDate(MyInfo.getProfile().svipExpire) + "到期");
                        renewText.setText("续费");
                    }

                    // selectedPlan is the plan captured when the dialog was opened.
                    if (selectedPlan.popRewards != null && selectedPlan.popRewards.size() > 0) {
                        PromptRewardDialog rewardDialog = new PromptRewardDialog(self, "领取奖励",
                                selectedPlan.popRewards, null);
                        rewardDialog.show();
                    }
                }

                @Override
                public void loadOK(View rootView, Object result) {

                }
            };
        }
    }

    @Override
    public void onVisitorModeExit() {
        // Reloads the data now that the user has left visitor mode, then hides the visitor exit
        // button.
        onInitListener();
        findViewById(R.id.btn_visitor_exit).setVisibility(View.INVISIBLE);
    }
}
