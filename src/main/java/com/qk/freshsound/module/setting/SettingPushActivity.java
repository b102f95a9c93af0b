/*
 * Shows the message-push settings: a master push switch, three notice switches and a
 * do-not-disturb window set by two seek bars. The master switch is toggled only in PushSettings.
 * The notice switches go through submitSetting, which shows a loading dialog and runs
 * PushSettingSubmitTask with type 1, 2 or 3, the same numbers initData passes to isNoticeEnabled.
 * The seek-bar listeners write startHour and durationHours through the static accessors and redraw
 * the labels. When onFinishRequest runs, a changed window is saved to PushSettings and the
 * activity closes.
 */
package com.qk.freshsound.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.DurationSeekListener;
import unnamed.PushSettingSubmitTask;
import unnamed.PushSettings;
import unnamed.SettingManager;
import unnamed.StartTimeSeekListener;
import unnamed.TaskRunner;
import unnamed.ToastUtil;

/**
 * 消息推送
 */
public class SettingPushActivity extends MyActivity
{

    public View pushSwitch;

    public View fansSwitch;

    public View commentSwitch;


    public View circleSwitch;
    public SettingManager presenter = SettingManager.getInstance();;

    /**
     * Sets startHour and returns the argument unchanged; it does not redraw the labels, which is
     * what accessRefreshTimeLabels is for.
     */
    public static int accessSetStartHour(SettingPushActivity activity, int startHour)
    {
        activity.startHour = startHour;
        return startHour;
    }

    public static int accessSetDurationHours(SettingPushActivity activity, int durationHours)
    {
        activity.durationHours = durationHours;
        return durationHours;
    }

    public static void accessRefreshTimeLabels(SettingPushActivity activity)
    {
        activity.refreshTimeLabels();
    }

    public static SettingManager accessPresenter(SettingPushActivity activity)
    {
        return activity.presenter;
    }

    @Override
    public void initView()
    {
        setTitleText("消息推送");

        pushSwitch = findViewById(R.id.push_view);

        fansSwitch = findViewById(R.id.fans_view);

        commentSwitch = findViewById(R.id.comment_view);

        circleSwitch = findViewById(R.id.circle_view);

        timeRangeText = (TextView) findViewById(R.id.time_textView);
        startTimeText = (TextView) findViewById(R.id.startTime_textView);
        durationText = (TextView) findViewById(R.id.duration_textView);
        startSeekBar = (SeekBar) findViewById(R.id.startTime_seekBar);
        // The start hour ranges from 0 to 23 and the duration from 0 to 24, so the window can
        // cover a whole day.
        startSeekBar.setMax(23);
        startSeekBar.setOnSeekBarChangeListener(new StartTimeSeekListener(this));
        durationSeekBar = (SeekBar) findViewById(R.id.duration_seekBar);
        durationSeekBar.setMax(24);
        durationSeekBar.setOnSeekBarChangeListener(new DurationSeekListener(this));
    }

    @Override
    public void initData()
    {
        try
        {
            // An exception anywhere here is printed and the later steps are skipped, so the
            // remaining views and fields keep their defaults.
            pushSwitch.setBackgroundResource((PushSettings.isPushEnabled())? R.drawable.shape_switch_open : R.drawable.shape_switch_close);
            fansSwitch.setBackgroundResource(presenter.isNoticeEnabled(1) ? R.drawable.shape_switch_open : R.drawable.shape_switch_close);
            commentSwitch.setBackgroundResource(presenter.isNoticeEnabled(2) ? R.drawable.shape_switch_open : R.drawable.shape_switch_close);
            circleSwitch.setBackgroundResource(presenter.isNoticeEnabled(3) ? R.drawable.shape_switch_open : R.drawable.shape_switch_close);
            startHour = PushSettings.getPushNotStartTime();
            durationHours = PushSettings.getNoPushDuration();
            // The seek bars are set after the fields so that both agree before the labels are
            // drawn.
            startSeekBar.setProgress(startHour);
            durationSeekBar.setProgress(durationHours);
            refreshTimeLabels();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void refreshTimeLabels()
    {
        // For example, start 22 and duration 9 give begin 今天22. Since 22+9=31 ≥ 24 the end starts
        // with 明天, and 31 % 24 = 7 is padded to 07, giving 今天22:00-明天07:00. Start 0 with duration
        // 24 gives 今天00:00-明天00:00.
        String begin = (startHour < 10) ? "今天0" + startHour : "今天" + startHour;
        String end = startHour + durationHours >= 24 ? "明天" : "今天";
        int h = (startHour + durationHours)%24;
        end += (h < 10) ? "0"+h : h;
        timeRangeText.setText(begin + ":00-" + end + ":00");
        startTimeText.setText(( startHour < 10 ) ? "开始时间 : 0"+startHour + ":00" : "开始时间 : "+startHour+":00");
        durationText.setText("持续时间 : "+ durationHours +"小时");
    }

    /**
     * 设置界面提交接口
     */
    public final void submitSetting(final View view, final int settingType)
    {
        // The tapped view and the type are handed to the task; this method does not change the
        // switch background itself.
        showLoadingDialog("正在提交设置...");
        TaskRunner.execute(new PushSettingSubmitTask(this, settingType, view));
    }

    /**
     * 新粉丝提醒
     */
    public void onClickFansPush(View view)
    {
        submitSetting(view, 1);
    }

    /**
     * 评论提醒
     */
    public void onClickCommentPush(View view)
    {
        submitSetting(view, 2);
    }

    /**
     * 朋友圈提醒
     */
    public void onClickCirclePush(View view)
    {
        submitSetting(view, 3);
    }

    /**
     * 消息推送 (PUSH 开关)
     */
    public void onClickPush(View view)
    {
        // The master push switch only changes PushSettings locally. No task is run, unlike the three
        // notice switches.
        if (PushSettings.isPushEnabled())
        {
            view.setBackgroundResource(R.drawable.shape_switch_close);
            PushSettings.setPushEnabled(false);
        }
        else
        {
            view.setBackgroundResource(R.drawable.shape_switch_open);
            PushSettings.setPushEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_setting_push);
    }

    /**
     * These fields are declared after the methods that use them; startHour and durationHours hold
     * the edited window until onFinishRequest saves it.
     */
    public SeekBar startSeekBar;
    public SeekBar durationSeekBar;
    public TextView timeRangeText;
    public TextView startTimeText;
    public TextView durationText;

    public int startHour;
    public int durationHours;

    @Override
    public void onFinishRequest(boolean ok)
    {
        // Values are written and the toast shown only when the window differs from what
        // PushSettings holds, so an unchanged window closes silently. The activity finishes
        // whatever ok is.
        if (startHour != PushSettings.getPushNotStartTime() || durationHours != PushSettings.getNoPushDuration())
        {
            PushSettings.setPushNotStartTime(startHour);
            PushSettings.setNoPushDuration(durationHours);
            ToastUtil.show("勿扰时段设置成功");
        }
        finish();
    }
}
