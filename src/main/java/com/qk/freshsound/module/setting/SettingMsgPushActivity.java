/*
 * Edits push settings: an on/off switch and a do-not-disturb window given by a start hour and a
 * length in hours. onInitListener loads the stored values into the two seek bars. Each bar's
 * listener copies its progress into startHour or duration and redraws the labels. Switch taps
 * write PushSettings at once, while the window is saved only in onFinishRequest, and only if it
 * differs from the stored values, just before the activity finishes.
 */
package com.qk.freshsound.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.qk.freshsound.R;
import com.qk.freshsound.databinding.ActivityMsgPushBinding;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.AccountBinder;
import unnamed.Analytics;
import unnamed.PushSettings;
import unnamed.ToastUtil;

public class SettingMsgPushActivity extends MyActivity {
    public ActivityMsgPushBinding binding;
    public int startHour;
    public int duration;

    public SettingMsgPushActivity() {
        AccountBinder.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMsgPushBinding.inflate(getLayoutInflater());
        initBindingView(binding);
        initWindow();

    }

    @Override
    public void onInitData() {
        setTitleBarText("消息推送");
        // Start hour ranges 0 to 23.
        binding.secondSeekBar.setMax(23);
        binding.secondSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                startHour = i;
                updateTimeLabels();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Duration ranges 0 to 24 hours, so a window can cover a full day.
        binding.seekBar.setMax(24);
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                duration = i;
                updateTimeLabels();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void onInitListener() {
        // Setting the progress fires the listeners, which also set the fields, but a bar whose
        // progress doesn't change reports nothing; the direct updateTimeLabels call covers that
        // case, e.g. a stored start of 0. Any exception is printed and the screen keeps its
        // defaults.
        try {
            binding.view.setBackgroundResource(PushSettings.isPushEnabled() ? R.drawable.qk_switch_on : R.drawable.qk_switch_off);
            startHour = PushSettings.getPushNotStartTime();
            duration = PushSettings.getNoPushDuration();
            binding.secondSeekBar.setProgress(startHour);
            binding.seekBar.setProgress(duration);
            updateTimeLabels();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinishRequest(boolean success) {
        // Saves only when either value changed; both are written together, and the toast and
        // analytics event fire only then. finish runs either way, and the success argument is not
        // consulted.
        if (startHour != PushSettings.getPushNotStartTime() || duration != PushSettings.getNoPushDuration()) {
            PushSettings.setPushNotStartTime(startHour);
            PushSettings.setNoPushDuration(duration);
            ToastUtil.show("勿扰时段设置成功");
            Map<String, String> properties = new HashMap<>();
            properties.put("starttime", "" + startHour);
            properties.put("continuetime", "" + duration);
            Analytics.trackWithMap("set_click_setting_message_set_push", properties);
        }
        finish();
    }

    public void onClickPush(View v) {
        // The status is read before the flip, so the logged value is the new state: "1" when
        // turning on, "0" when turning off.
        Analytics.trackWithKey("set_click_setting_message_push_btn", "status", PushSettings.isPushEnabled() ? "0" : "1");
        if (PushSettings.isPushEnabled()) {
            v.setBackgroundResource(R.drawable.qk_switch_off);
            PushSettings.setPushEnabled(false);
        } else {
            v.setBackgroundResource(R.drawable.qk_switch_on);
            PushSettings.setPushEnabled(true);
        }
    }

    /**
     * Worked example: start 22 and duration 5 sum to 27, which is at least 24, so the end is
     * tomorrow at 27 % 24 = 3, shown as "今天22:00-明天03:00". Hours under 10 get a leading 0. Start 0
     * with duration 24 ends tomorrow at 00, and duration 0 ends at the start hour today.
     */
    public final void updateTimeLabels() {
        String start = startHour < 10 ? "今天0" + startHour : "今天" + startHour;
        String flag = startHour + duration >= 24 ? "明天" : "今天";
        int tmpEndTime = (startHour + duration) % 24;
        String end = tmpEndTime < 10 ? flag + "0" + tmpEndTime : flag + tmpEndTime;
        binding.textView3.setText(start + ":00-" + end + ":00");
        binding.textView2.setText(startHour < 10 ? "开始时间 : 0" + startHour + ":00" : "开始时间 : " + startHour + ":00");
        binding.textView.setText("持续时间 : " + duration + "小时");
    }

}
