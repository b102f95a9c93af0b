/*
 * An activity that shows daily check-in progress for a user whose uid arrives in the launch
 * intent. parseIntent rejects a zero uid and finishes. initViews gathers the seven week-day slots
 * and the digit views into arrays, and loadData clears the static cache and runs LoadSignTask on
 * TaskRunner. refreshDigits renders signInfo's current day and running total as digit images.
 * onActivityResult handles two request codes: a user result flags signInfo as updated and passes
 * the uid back, and a recharge result reloads through RechargeResultTask.
 */
package com.qk.freshsound.module.live;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.Analytics;
import unnamed.LiveRoomRepository;
import unnamed.TaskRunner;
import unnamed.ToastUtil;
import unnamed.UrlUtil;
import unnamed.UserSession;
import unnamed.WebNavigator;

public class LiveSignActivity extends MyActivity {
    /**
     * Static, so these are shared by every instance. loadData resets both before each load.
     */
    public static SignInfo cachedInfo;
    public static long cachedUid;

    public LiveRoomRepository userManager = LiveRoomRepository.getInstance();
    public RelativeLayout signBanner;
    /**
     * These week arrays hold 7 entries. Index i holds the view for day i + 1, as filled in
     * initViews.
     */
    public TextView[] weekDayLabels;
    public TextView[] weekRewardLabels;
    public View[] weekDayBackgrounds;
    public TextView dayBadge;
    public TextView totalLabel;
    public TextView rewardLabel;
    public TextView bonusLabel;
    public TextView[] weekStatusLabels;

    /**
     * Index 0 is hundreds, 1 is tens and 2 is ones, matching the ids used in initViews.
     */
    public ImageView[] countDigitImages;
    public ImageView dayImage;
    public ImageView digitHundreds;
    public ImageView digitTens;
    public ImageView digitOnes;

    public TextView[] countDigitTexts;

    public SeekBar progressBar;

    public long targetUid;
    public String targetHead;
    public String targetName;
    public String targetFansName;

    public SignInfo signInfo;
    public int selectedIndex;

    public BroadcastReceiver exitReceiver;
    /**
     * The index equals the digit shown, 0 to 9. refreshDigits looks up digits directly by value.
     */
    public int[] dayIconIds = {
            R.drawable.live_signin_num0,
            R.drawable.live_signin_num1,
            R.drawable.live_signin_num2,
            R.drawable.live_signin_num3,
            R.drawable.live_signin_num4,
            R.drawable.live_signin_num5,
            R.drawable.live_signin_num6,
            R.drawable.live_signin_num7,
            R.drawable.live_signin_num8,
            R.drawable.live_signin_num9
    };

    public int[][] rewardIconIds = {
            {
                    R.drawable.icon_sign_first,
                    R.drawable.drawable_0919,
                    R.drawable.icon_sign_next_dark
            },
            {
                    R.drawable.icon_sign_seventh,
                    R.drawable.drawable_091c,
                    R.drawable.icon_sign_seventh_dark
            },
            {
                    R.drawable.icon_sign_fifteenth,
                    R.drawable.drawable_091f,
                    R.drawable.icon_sign_fifteenth_dark
            }
    };

    /**
     * Matched against requestCode in onActivityResult. They are only useful if the screens
     * launched for results pass these same values.
     */
    public final int requestCodeUser = 1;
    public final int requestCodeRecharge = 2;

    @Override
    public boolean parseIntent(Intent intent) {
        targetUid = intent.getLongExtra("uid", 0);
        // A missing extra also yields 0, so an absent uid and an explicit 0 are both rejected and
        // the activity closes.
        if (targetUid == 0) {
            ToastUtil.show("鲜声号错误");
            finish();
            return false;
        } else {
            targetName = intent.getStringExtra("name");
            targetHead = intent.getStringExtra("head");
            targetFansName = intent.getStringExtra("fans_name");
            return true;
        }
    }

    @Override
    public void initViews() {
        setTitleWithRightIcon("每日签到", Integer.valueOf(R.drawable.fanju_icon_mine_bar));

        dayImage = (ImageView) findViewById(R.id.iv_sign_day);
        digitHundreds = (ImageView) findViewById(R.id.iv_sign_days_hundreds);
        digitTens = (ImageView) findViewById(R.id.iv_sign_days_tens);
        digitOnes = (ImageView) findViewById(R.id.iv_sign_days_ones);
        progressBar = (SeekBar) findViewById(R.id.progressBar);
        // Each array is filled in a fixed order so that index i lines up with the ids ending in i
        // + 1.
        weekDayLabels = new TextView[7];
        weekDayLabels[0] = (TextView) findViewById(R.id.tv_week_day_1);
        weekDayLabels[1] = (TextView) findViewById(R.id.tv_week_day_2);
        weekDayLabels[2] = (TextView) findViewById(R.id.tv_week_day_3);
        weekDayLabels[3] = (TextView) findViewById(R.id.tv_week_day_4);
        weekDayLabels[4] = (TextView) findViewById(R.id.tv_week_day_5);
        weekDayLabels[5] = (TextView) findViewById(R.id.tv_week_day_6);
        weekDayLabels[6] = (TextView) findViewById(R.id.tv_week_day_7);
        weekRewardLabels = new TextView[7];
        weekRewardLabels[0] = (TextView) findViewById(R.id.tv_sign_bottom_1);
        weekRewardLabels[1] = (TextView) findViewById(R.id.tv_sign_bottom_2);
        weekRewardLabels[2] = (TextView) findViewById(R.id.tv_sign_bottom_3);
        weekRewardLabels[3] = (TextView) findViewById(R.id.tv_sign_bottom_4);
        weekRewardLabels[4] = (TextView) findViewById(R.id.tv_sign_bottom_5);
        weekRewardLabels[5] = (TextView) findViewById(R.id.tv_sign_bottom_6);
        weekRewardLabels[6] = (TextView) findViewById(R.id.tv_sign_bottom_7);
        weekDayBackgrounds = new View[7];
        weekDayBackgrounds[0] = findViewById(R.id.bg_active_1);
        weekDayBackgrounds[1] = findViewById(R.id.bg_active_2);
        weekDayBackgrounds[2] = findViewById(R.id.bg_active_3);
        weekDayBackgrounds[3] = findViewById(R.id.bg_active_4);
        weekDayBackgrounds[4] = findViewById(R.id.bg_active_5);
        weekDayBackgrounds[5] = findViewById(R.id.bg_active_6);
        weekDayBackgrounds[6] = findViewById(R.id.bg_active_7);
        dayBadge = (TextView) findViewById(R.id.tv_sign_day_desc);
        totalLabel = (TextView) findViewById(R.id.tv_sign_day_sum);
        rewardLabel = (TextView) findViewById(R.id.tv_sign_day_sum_reward);
        bonusLabel = (TextView) findViewById(R.id.sign_float_text);
        signBanner = (RelativeLayout) findViewById(R.id.layout_sign_header);
        countDigitImages = new ImageView[3];
        countDigitImages[0] = (ImageView) findViewById(R.id.acced_days_origin_hundreds);
        countDigitImages[1] = (ImageView) findViewById(R.id.acced_days_origin_tens);
        countDigitImages[2] = (ImageView) findViewById(R.id.acced_days_origin_ones);
        countDigitTexts = new TextView[3];
        countDigitTexts[0] = (TextView) findViewById(R.id.acced_days_hundreds);
        countDigitTexts[1] = (TextView) findViewById(R.id.acced_days_tens);
        countDigitTexts[2] = (TextView) findViewById(R.id.acced_days_ones);
    }

    @Override
    public void loadData() {
        // The static cache is cleared before the load task starts, so no earlier value survives
        // into this load.
        cachedUid = 0L;
        cachedInfo = null;
        showLoading();
        TaskRunner.execute(new LoadSignTask(this));
    }

    /**
     * The tapped view is handed to the task so the task can act on that specific view.
     */
    public final void signForView(final TextView view) {
        TaskRunner.execute(new SignForViewTask(this, view));
    }

    // Shows the day as one digit image and the total as up to three digit images
    public final void refreshDigits() {
        // currentDay is clamped in signInfo itself, because only ten icons exist, e.g. 12 is
        // stored and shown as 9.
        if (signInfo.currentDay > 9) {
            signInfo.currentDay = 9;
        }
        dayImage.setImageResource(dayIconIds[signInfo.currentDay]);

        // totalDays is split into digits. For example, 57 gives tens 5 and ones 7 with hundreds
        // hidden, and 1234 is stored back as 999 before being drawn.
        if (signInfo.totalDays < 10) {
            digitHundreds.setVisibility(View.GONE);
            digitTens.setVisibility(View.GONE);
            digitOnes.setImageResource(dayIconIds[signInfo.totalDays]);
            digitOnes.setVisibility(View.VISIBLE);
        } else if (signInfo.totalDays < 100) {
            digitHundreds.setVisibility(View.GONE);
            digitTens.setImageResource(dayIconIds[signInfo.totalDays / 10]);
            digitTens.setVisibility(View.VISIBLE);
            digitOnes.setImageResource(dayIconIds[signInfo.totalDays % 10]);
            digitOnes.setVisibility(View.VISIBLE);
        } else {
            if (signInfo.totalDays > 999) {
                signInfo.totalDays = 999;
            }
            digitHundreds.setImageResource(dayIconIds[signInfo.totalDays / 100]);
            digitHundreds.setVisibility(View.VISIBLE);
            // Dividing by 10 and then taking mod 10 isolates the middle digit, e.g. 305 / 10 = 30
            // and 30 % 10 = 0.
            digitTens.setImageResource(dayIconIds[signInfo.totalDays / 10 % 10]);
            digitTens.setVisibility(View.VISIBLE);
            digitOnes.setImageResource(dayIconIds[signInfo.totalDays % 10]);
            digitOnes.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentLayout(R.layout.activity_sign);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
        // Unregisters only when a receiver was set.
        if (exitReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(exitReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored. Cancelled results can carry null data, so
        // checking the code first avoids reading it.
        if (resultCode != RESULT_OK) {

        } else if (requestCode == requestCodeUser) {
            // Only a result for the same uid marks signInfo updated and forwards that uid to this
            // activity's own caller. signInfo must already be loaded.
            long uid = data.getLongExtra("uid", 0);
            if (uid == targetUid) {
                signInfo.updated = true;
                setResult(RESULT_OK, new Intent().putExtra("uid", uid));
            }
        } else if (requestCode == requestCodeRecharge) {
            // The loading dialog is shown before the task starts so the user sees the refresh in
            // progress.
            showLoadingDialog("正在更新...");
            TaskRunner.execute(new RechargeResultTask(this));
        }
    }

    @Override
    public void onClickTopRight(View view) {
        Analytics.onEvent("live_sign_in_click_qmark");
        WebNavigator.getInstance().openWeb(context, UrlUtil.getFullUrl("app/qk_fresh/live_signrule.html"), "签到规则说明");
    }

    public void onClickCard(View view) {
        Analytics.onEvent("live_sign_in_click_card");
        // A null or empty card url shows a toast instead of opening a page.
        if (TextUtils.isEmpty(signInfo.cardUrl)) {
            ToastUtil.show("未获取购买地址");
        } else {
            WebNavigator.getInstance().openWebPageWithTitle(context, 2, signInfo.cardUrl, "补签卡");
        }
    }

}
