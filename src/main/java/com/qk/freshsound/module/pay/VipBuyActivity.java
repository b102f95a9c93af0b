/*
 * Lets the user buy VIP membership for themselves, or gift it to the uid passed in the intent,
 * which defaults to the session uid. initData runs VipBuyLoadTask. renderPlans rebuilds one row
 * per entry in payManager.vipPlans, checks the row at defaultVipIndex, and gives each row a
 * VipPlanClickListener. purchasePlan either calls createOrder with type 1 under alipayOnly or
 * opens a CouponSelectDialog that is built once. On a result of 1 the dialog closes and both a
 * plan refresh and VipBuyUpdateTask start behind a progress dialog.
 */
package com.qk.freshsound.module.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityStack;
import unnamed.AppConfig;
import unnamed.CommonUtil;
import unnamed.CouponSelectDialog;
import unnamed.ImageLoader;
import unnamed.PayCallback;
import unnamed.PayManager;
import unnamed.ScreenUtil;
import unnamed.ShareResultHandler;
import unnamed.TaskRunner;
import unnamed.UrlHelper;
import unnamed.UserSession;
import unnamed.VipBuyBackListener;
import unnamed.VipBuyLoadTask;
import unnamed.VipBuyRefreshTask;
import unnamed.VipBuyUpdateTask;
import unnamed.VipPlanClickListener;
import unnamed.WebNavigator;

/**
 * 会员购买APP页
 */
public class VipBuyActivity extends MyActivity implements PayCallback {

    public PayManager payManager = PayManager.getInstance();
    public long uid;
    public int pageCount, selectedIndex;
    public List<View> optionViews;

    // View
    public View emptyView;
    public LinearLayout container;
    public CouponSelectDialog payDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_vip_buy);
        ActivityStack.push(this);
    }

    @Override
    public void initView() {
        // The title depends on uid already being set by initIntent. With no uid extra the uid
        // equals the session uid, which gives the buy title.
        setTopTitle(uid == UserSession.getUid() ? "购买会员" : "赠送会员");

        emptyView = findViewById(R.id.head_view);
        // Hidden until renderPlans finds at least one plan.
        emptyView.setVisibility(View.GONE);

        container = (LinearLayout) findViewById(R.id.list_lay);
        findViewById(R.id.back_view).setOnClickListener(new VipBuyBackListener(this));
    }

    @Override
    public void initData() {
        showLoading();

        TaskRunner.execute(new VipBuyLoadTask(this));
    }

    public final void refreshPlans() {
        TaskRunner.execute(new VipBuyRefreshTask(this));
    }

    @Override
    public boolean initIntent(Intent intent) {
        // Returns true directly without calling super.initIntent and without checking the uid
        // value.
        uid = intent.getLongExtra("uid", UserSession.getUid());
        return true;
    }

    // 渲染plans
    public final void renderPlans() {
        try {
            int len = payManager.vipPlans.size();
            // The list is rebuilt on every render. It holds each row's check view at the row's
            // index, matching the index given to that row's listener.
            optionViews = new ArrayList<>();
            // Each render resets the selection to the server default.
            selectedIndex = payManager.defaultVipIndex;
            // Clears earlier rows so a re-render does not duplicate them.
            container.removeAllViews();

            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    // inflate list
                    DHFanPriceInfo plan = payManager.vipPlans.get(i);
                    View view = View.inflate(activity, R.layout.view_vip_list_item, null);
                    ((TextView) view.findViewById(R.id.name_text)).setText(plan.name);
                    ((TextView) view.findViewById(R.id.price_text)).setText(
                            CommonUtil.formatPrice(plan.price, true, false));
                    View selectedView = view.findViewById(R.id.check_view);
                    // Only the row at the default index is checked. If that index is outside the
                    // list, no row is checked.
                    selectedView.setSelected(i == selectedIndex);
                    optionViews.add(selectedView);
                    view.setOnClickListener(new VipPlanClickListener(this, i, len));

                    // The last row hides its divider; with three plans that is row 2.
                    if (i == len - 1) view.findViewById(R.id.line_view).setVisibility(View.GONE);

                    // decide whether has tags
                    LinearLayout tagsLay = (LinearLayout) view.findViewById(R.id.tags_lay);
                    if (plan.tags != null && plan.tags.size() > 0) {
                        for (int j = 0, tagsSize = plan.tags.size(); j < tagsSize; j++) {
                            SimpleDraweeView tagImage = new SimpleDraweeView(activity);
                            ImageLoader.load(tagImage, plan.tags.get(j).imgUrl);
                            // Tag width and height are taken in dp and converted to pixels, with a
                            // 10dp left margin before each tag.
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    ScreenUtil.dp2px(plan.tags.get(j).width),
                                    ScreenUtil.dp2px(plan.tags.get(j).height)
                            );
                            lp.leftMargin = ScreenUtil.dp2px(10);
                            tagsLay.addView(tagImage, lp);
                        }
                        tagsLay.setVisibility(View.VISIBLE);
                    } else {
                        tagsLay.setVisibility(View.GONE);
                    }
                    container.addView(view);
                }

                // The head view shows only when at least one plan is present.
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 下订单
    public final void purchasePlan(int planPos) {
        // Under alipayOnly the dialog is skipped and the order is placed with type 1.
        if (AppConfig.alipayOnly) {
            createOrder(planPos, 1);
            return;
        }
        DHFanPriceInfo plan = payManager.vipPlans.get(planPos);
        if (payDialog == null) {
            payDialog = new CouponSelectDialog(activity, true, R.layout.dialog_payment, payManager.payTypes, this);
        }
        payDialog.setOptions(false, true);
        payDialog.show();
        // The order is bound after show, using the selected uid, which may belong to another user
        // when the membership is a gift.
        payDialog.bindAndShow(plan.note, uid, plan.id, plan.name,
                plan.price, 0, plan.couponList);
    }

    // 下单操作
    public final void createOrder(int planPos, int payType) {
        // planPos must be a valid index into vipPlans.
        DHFanPriceInfo plan = payManager.vipPlans.get(planPos);
        payManager.pay(activity, payType, this, uid, 0,
                plan.id, plan.name, plan.name, plan.price, 0, "", "");
    }

    // 点击事件
    public void onClickAgreement(View view) {
        WebNavigator.getInstance().openUrlWithTitle(activity, UrlHelper.getWebUrl("app/qk_fresh/member.html"), "会员协议");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is handed to ShareResultHandler without checking its codes.
        ShareResultHandler shareManager = new ShareResultHandler();
        shareManager.handle(this, data);
    }

    @Override
    public void onPayResult(int what) {
        if (what == 1) {
            if (payDialog != null) payDialog.dismiss();

            // The plan refresh and the update task are started together, with the progress dialog
            // shown while they run.
            refreshPlans();
            showProgressDialog("正在更新，请稍候...");
            TaskRunner.execute(new VipBuyUpdateTask(this));
        }
    }
}
