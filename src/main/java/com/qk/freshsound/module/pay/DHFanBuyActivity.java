/*
 * Lets the logged-in user buy a die-hard fan plan for the user whose uid comes in the intent.
 * initIntent builds fanInfo from the uid, name and head extras, and initData shows loading and
 * runs DHFanLoadTask. Payment uses the plan at selectedIndex in payManager.fanPlans. Under
 * alipayOnly it goes straight to payByType; otherwise it goes through a CouponSelectDialog that is
 * built once and reused. On a result of 1 the dialog closes and DHFanPaySuccessTask is posted to
 * the UI thread. showResultDialog adds the plan's days to the running total, returns them to the
 * caller, and offers share and save-image actions.
 */
package com.qk.freshsound.module.pay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.me.DHFanListInfo;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.ActivityStack;
import unnamed.AppConfig;
import unnamed.CouponSelectDialog;
import unnamed.DHFanCloseListener;
import unnamed.DHFanDismissListener;
import unnamed.DHFanLoadTask;
import unnamed.DHFanPaySuccessTask;
import unnamed.DHFanRefreshTask;
import unnamed.DHFanSaveImageListener;
import unnamed.DHFanSaveImageTask;
import unnamed.DHFanShareMomentsListener;
import unnamed.DHFanShareWxListener;
import unnamed.PayCallback;
import unnamed.PayManager;
import unnamed.PermissionUtil;
import unnamed.ShareResultHandler;
import unnamed.TaskRunner;
import unnamed.ToastUtil;
import unnamed.UserSession;

/**
 * 成为铁杆粉丝界面
 */
public class DHFanBuyActivity extends MyActivity implements PayCallback {
    public PayManager payManager = PayManager.getInstance();
    public DHFanListInfo fanInfo;

    public CouponSelectDialog payDialog; // 支付对话框
    public int payType; // 用户选择的支付的方式: 1-->支付宝 2-->微信
    public List<View> optionViews; // 装入所有选项View
    public int selectedIndex; // 用户选择的模式下标
    public int shareCount;
    public int accumulatedDays; // 累计天数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_dhfan_pay);
        ActivityStack.push(this);
    }

    public View headerView;
    public SimpleDraweeView avatarView;
    public TextView nameText, subtitleText;
    public LinearLayout listContainer;
    public View wxView, zfbView;

    @Override
    public void initView() {
        setTopTitle("成为铁杆粉丝");

        headerView = findViewById(R.id.head_view);
        headerView.setVisibility(View.GONE);

        avatarView = (SimpleDraweeView) findViewById(R.id.avatar_image);
        nameText = (TextView) findViewById(R.id.name_text);
        subtitleText = (TextView) findViewById(R.id.subtitle_text);
        listContainer = (LinearLayout) findViewById(R.id.list_lay);
        wxView = findViewById(R.id.wx_lay);
        zfbView = findViewById(R.id.zfb_lay);
        if (AppConfig.alipayOnly) {
            findViewById(R.id.pay_type_lay).setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        showLoading();

        TaskRunner.execute(new DHFanLoadTask(this));
    }

    public final void refreshFanInfo() {
        TaskRunner.execute(new DHFanRefreshTask(this));
    }

    /**
     * 点击事件-支付
     */
    public void onClickPay(View view) {
        // Buying fan status on yourself is refused when the target uid equals the session uid.
        if (fanInfo.uid == UserSession.getUid()) {
            ToastUtil.show("无法购买自己的铁杆粉丝");
            return;
        }

        // Under alipayOnly no dialog is shown and the plan at selectedIndex is paid with type 1 at
        // once.
        if (AppConfig.alipayOnly) {
            payType = 1;
            payByType(1);
            return;
        }

        // fanPlans must hold an entry at selectedIndex, which means plans must be loaded before
        // the user can tap pay.
        DHFanPriceInfo plan = payManager.fanPlans.get(selectedIndex);
        // The dialog is created on first use and reused on later taps. It receives
        // payManager.payTypes and this activity as the callback.
        if (payDialog == null) {
            payDialog = new CouponSelectDialog(activity, true, R.layout.dialog_payment, payManager.payTypes, this);
        }
        // Options are reset on every tap. The order details are set only after show.
        payDialog.setOptions(false, true);
        payDialog.show();
        payDialog.setOrder(
                plan.note,
                fanInfo.uid,
                plan.id,
                plan.name,
                plan.price,
                0,
                plan.couponList
        );
    }

    /**
     * This is the direct payment path: the fan uid is the target, and the selected plan supplies
     * id, name (twice) and price.
     */
    public final void payByType(int type) {
        DHFanPriceInfo plan = payManager.fanPlans.get(selectedIndex);
        payManager.pay(activity, type, this, fanInfo.uid, 0, plan.id,
                plan.name, plan.name, plan.price, 0, "", "");
    }

    @Override
    public void onPayResult(int what) {
        if (what == 1) {
            // The dialog is null when only the alipayOnly path has been used, so the dismiss is
            // guarded.
            if (payDialog != null) payDialog.dismiss();

            // The success work is posted to the main thread because the pay callback may arrive
            // elsewhere.
            runOnUiThread(new DHFanPaySuccessTask(this));
        }
    }

    @Override
    public boolean initIntent(Intent intent) {
        // A missing or non-positive uid closes the screen before fanInfo is built. The name and
        // head extras may still be null.
        long uid = intent.getLongExtra("uid", 0);
        if (uid <= 0) {
            ToastUtil.show("鲜声号错误");
            finish();
            return false;
        }
        fanInfo = new DHFanListInfo();
        fanInfo.uid = uid;
        fanInfo.name = intent.getStringExtra("name");
        fanInfo.head = intent.getStringExtra("head");
        return super.initIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The image is saved only when the permission is granted; a denial does nothing.
        if (PermissionUtil.isGranted(grantResults)) { // 通过
            saveImageToAlbum();
        }
    }

    public final void saveImageToAlbum() {
        showProgressDialog("正在保存图片到相册...");
        TaskRunner.execute(new DHFanSaveImageTask(this));
    }

    // 显示结果对话框
    public Dialog resultDialog;

    public final void showResultDialog() {
        // The total grows with each successful purchase on this screen. For example, a 30-day plan
        // and then a 90-day plan give 120.
        accumulatedDays += payManager.fanPlans.get(selectedIndex).day;
        // Each call replaces the result, so the caller receives the uid and the latest day total.
        setResult(RESULT_OK, new Intent().putExtra("uid", fanInfo.uid)
                .putExtra("day", accumulatedDays));
        resultDialog = new Dialog(activity, R.style.ShareDialogStyle);
        Window window = resultDialog.getWindow();
        window.setContentView(R.layout.dialog_dsendow_result);
        // A zero dim and a match-parent layout make the dialog cover the whole screen without
        // darkening what lies behind it.
        window.setDimAmount(0);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);// 设置对话框尺寸
        resultDialog.findViewById(R.id.cancel_view).setOnClickListener(new DHFanCloseListener(this));
        TextView nameText = (TextView) resultDialog.findViewById(R.id.my_name_text);
        nameText.setText(UserSession.getUser().name);
        ((TextView) resultDialog.findViewById(R.id.name_text)).setText(fanInfo.name);
        // Calendar months start at 0, so 1 is added. The fifth day of the third month reads as
        // 年3月5日 with the year in front.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        String dateStr = calendar.get(Calendar.YEAR) + "年"
                + (calendar.get(Calendar.MONTH) + 1) + "月"
                + calendar.get(Calendar.DAY_OF_MONTH) + "日";
        ((TextView) resultDialog.findViewById(R.id.date_text)).setText(dateStr);

        resultDialog.findViewById(R.id.share_wx_text).setOnClickListener(new DHFanShareWxListener(this));
        resultDialog.findViewById(R.id.share_friend_text).setOnClickListener(new DHFanShareMomentsListener(this));
        resultDialog.findViewById(R.id.save_image_text).setOnClickListener(new DHFanSaveImageListener(this));
        // A dismiss listener is attached before show, so it covers every way the dialog can close.
        resultDialog.setOnDismissListener(new DHFanDismissListener(this));
        resultDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is handed to ShareResultHandler whatever its requestCode or
        // resultCode.
        ShareResultHandler shareManager = new ShareResultHandler();
        shareManager.handle(this, data);
    }
}
