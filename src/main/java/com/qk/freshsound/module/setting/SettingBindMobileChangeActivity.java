/*
 * Lets the user bind a phone number with an SMS code: two text watchers track input, the send-code
 * button starts SendCodeTask, and submit validates the fields and starts BindPhoneTask. The send
 * time is kept in preferences under BIND_PHONE_CODE_TIME, so the 60-second resend countdown
 * survives leaving and reopening the screen. handleMessage handles message 1 by relabelling the
 * button and posting message 1 again through mHandler a second later, until getCountdownSeconds
 * reaches zero and the button is re-enabled. The static access methods hand fields and helpers to
 * code that holds only an activity reference.
 */
package com.qk.freshsound.module.setting;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.BindPhoneTask;
import unnamed.CodeTextWatcher;
import unnamed.CommonUtil;
import unnamed.InputValidator;
import unnamed.PrefsUtil;
import unnamed.PhoneTextWatcher;
import unnamed.SendCodeTask;
import unnamed.AccountBinder;
import unnamed.ToastUtil;

/**
 * 绑定手机号码
 */
public class SettingBindMobileChangeActivity extends MyActivity
{

    public EditText phoneInput;

    public TextView sendCodeButton;

    public EditText codeInput;

    public TextView submitButton;

    public AccountBinder presenter = AccountBinder.getInstance();

    /**
     * Each static accessor here takes the activity as a parameter and returns or calls one of its
     * members.
     */
    public static int accessCountdownSeconds(SettingBindMobileChangeActivity activity)
    {
        return activity.getCountdownSeconds();
    }

    public static TextView accessSendCodeButton(SettingBindMobileChangeActivity activity)
    {
        return activity.sendCodeButton;
    }

    public static EditText accessPhoneInput(SettingBindMobileChangeActivity activity)
    {
        return activity.phoneInput;
    }

    public static void accessSaveCodeSentTime(SettingBindMobileChangeActivity activity)
    {
        activity.saveCodeSentTime();
    }

    public static AccountBinder accessPresenter(SettingBindMobileChangeActivity activity)
    {
        return activity.presenter;
    }

    @Override
    public void initView()
    {
        setTitleText("绑定手机号");

        phoneInput = (EditText) findViewById(R.id.phone_editText);
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));

        sendCodeButton = (TextView) findViewById(R.id.sendcode_textView);

        codeInput = (EditText) findViewById(R.id.code_editText);
        codeInput.addTextChangedListener(new CodeTextWatcher(this));

        // A countdown still running from an earlier visit resumes at once; sendCodeButton must
        // already be assigned above because the tick writes to it.
        if (getCountdownSeconds() > 0)
        {
            mHandler.sendEmptyMessage(1);
        }


        submitButton = (TextView) findViewById(R.id.submit_textView);
    }

    public void updateSubmitState()
    {
        // Submit is enabled only for exactly 11 phone characters and a non-empty code; a
        // 10-character number keeps it disabled.
        if (phoneInput.length() == 11 && codeInput.length() > 0)
        {
            submitButton.setEnabled(true);
        }
        else
        {
            submitButton.setEnabled(false);
        }
    }

    /**
     * 获取秒数
     */
    public final int getCountdownSeconds()
    {
        long saveTime = PrefsUtil.getLong("BIND_PHONE_CODE_TIME", 0);
        // Seconds since the last code was sent: a time saved 25 s ago gives 25, so 35 is returned.
        // With no stored time the default 0 makes the elapsed value very large, so the result
        // clamps to 0 below.
        int timeNum = (int) ((System.currentTimeMillis() - saveTime) / 1000);
        timeNum = 60 - timeNum;
        if (timeNum < 0)
        {
            return 0;
        }

        return timeNum;
    }

    /**
     * 缓存验证码最后获取时间
     */
    public final void saveCodeSentTime()
    {
        PrefsUtil.putLong("BIND_PHONE_CODE_TIME", System.currentTimeMillis());
    }

    /**
     * 获取验证码
     */
    public void onClickChangeBindMobile(View view)
    {
        // A tap during the countdown does nothing. The button is disabled before the task starts
        // so repeated taps cannot start a second one, and handleMessage re-enables it when a tick
        // finds zero seconds left.
        if (getCountdownSeconds() > 0)
        {
            return;
        }

        sendCodeButton.setEnabled(false);
        new SendCodeTask(this, activity, "正在获取验证码...");
    }


    /**
     * 绑定手机号码
     */
    public void onClickSubmit(View view)
    {
        // 隐藏软键盘
        CommonUtil.hideKeyboard(activity);

        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();

        // An invalid phone returns without a toast here, while an empty code is reported with one.
        if (!InputValidator.checkPhone(phone))
        {
            return;
        }

        if (TextUtils.isEmpty(code))
        {
            ToastUtil.show("请输入验证码");
            return;
        }

        new BindPhoneTask( this,activity, "正在校验，请稍候...", phone, code);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_setting_bind_mobile_change);
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 1)
        {
            int timeNum = getCountdownSeconds();
            if (timeNum > 0)
            {
                sendCodeButton.setText("重发验证码" + timeNum);
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
            else
            {
                String title = "重发验证码";
                // A label still containing 获取 has not been overwritten by a tick, which writes
                // 重发验证码N, so its wording is kept; otherwise it becomes 重发验证码.
                if (sendCodeButton.getText().toString().contains("获取"))
                {
                    title = "获取验证码";
                }
                sendCodeButton.setText(title);
                sendCodeButton.setEnabled(true);
            }
        }
    }


}
