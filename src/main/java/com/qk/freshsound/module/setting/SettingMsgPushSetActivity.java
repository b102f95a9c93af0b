/*
 * Shows and changes the push notification settings: the ring and vibration switches, plus a label
 * for whether push is enabled. onInitData reads each flag from PushSettings to pick the switch
 * drawables and the label text. The two click handlers flip a flag, log the event and repaint the
 * clicked view. onResume reads the push flag again.
 */
package com.qk.freshsound.module.setting;

import android.os.Bundle;
import android.view.View;

import com.qk.freshsound.R;
import com.qk.freshsound.databinding.ActivityMsgPushSetBinding;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.Analytics;
import unnamed.PushSettings;

public class SettingMsgPushSetActivity extends MyActivity {
    public ActivityMsgPushSetBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMsgPushSetBinding.inflate(getLayoutInflater());
        initBindingView(binding);
        initWindow();
    }

    @Override
    public void onInitData() {
        setTitleBarText("推送设置");
        // The switches have no checked state of their own. Each one's look comes only from the
        // swich_open or swich_close background, chosen from the stored flag.
        binding.view.setBackgroundResource(PushSettings.isRingEnabled() ? R.drawable.swich_open : R.drawable.swich_close);
        binding.view2.setBackgroundResource(PushSettings.isVibrationEnabled() ? R.drawable.swich_open : R.drawable.swich_close);
        binding.textView.setText(PushSettings.isPushEnabled() ? "开启" : "关闭");
    }

    public void onClickPush(View view) {
        Analytics.trackEvent("set_click_setting_message_push");
        openActivity(SettingMsgPushActivity.class);
    }

    public void onClickRing(View view) {
        // The logged status is the value being switched to, so it is read before the flag changes.
        // If ring is on now, "0" (turning off) is logged. If it is off, "1" is logged.
        Analytics.trackEvent("set_click_setting_ring", "status", PushSettings.isRingEnabled() ? "0" : "1");
        if (PushSettings.isRingEnabled()) {
            // The drawable is set on the clicked view, not through binding. The flag is then saved
            // so the next onInitData shows the same state.
            view.setBackgroundResource(R.drawable.swich_close);
            PushSettings.setRingEnabled(false);
        } else {
            view.setBackgroundResource(R.drawable.swich_open);
            PushSettings.setRingEnabled(true);
        }
    }

    public void onClickVibration(View view) {
        Analytics.trackEvent("set_click_setting_shake", "status", PushSettings.isVibrationEnabled() ? "0" : "1");
        if (PushSettings.isVibrationEnabled()) {
            view.setBackgroundResource(R.drawable.swich_close);
            PushSettings.setVibrationEnabled(false);
        } else {
            view.setBackgroundResource(R.drawable.swich_open);
            PushSettings.setVibrationEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This repeats the label update from onInitData. The label then shows any push change made
        // while another screen, such as the one opened by onClickPush, was in front.
        binding.textView.setText(PushSettings.isPushEnabled() ? "开启" : "关闭");
    }
}
