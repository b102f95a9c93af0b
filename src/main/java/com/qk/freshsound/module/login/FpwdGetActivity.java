/*
 * Second step of password recovery: it takes the phone number passed as the "phone" extra, lets
 * the user request a verification code, and submits that code with a new password through a
 * background task. A 60-second resend cooldown is stored as a timestamp in preferences, so it
 * survives leaving and reopening the page. initViews and message 1 on mHandler poll that timestamp
 * once a second to drive the code button's label and enabled state.
 */
package com.qk.freshsound.module.login;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.SendCodeTask;
import unnamed.ResetPwdSubmitTask;
import unnamed.PrefsUtil;
import unnamed.ToastUtil;
import unnamed.CommonUtil;
import unnamed.TaskRunner;
import unnamed.Analytics;

public class FpwdGetActivity extends MyActivity {

    public EditText codeEdit;
    public EditText pwdEdit;

    public String phone;
    public Button codeButton;

    @Override
    public void initViews() {
        codeEdit = (EditText) findViewById(R.id.login_input_code);
        codeButton = (Button) findViewById(R.id.btn_code);
        pwdEdit = (EditText) findViewById(R.id.login_input_pwd);

        // Resumes a cooldown left from an earlier visit; the first tick of message 1 redraws the
        // label at once.
        if (getRemainingSeconds() > 0) {
            codeButton.setEnabled(false);
            mHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.lo_forgetpwd_get);
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        if (msg.what == 1) {
            int count = getRemainingSeconds();
            if (count > 0) {
                codeButton.setText("重发验证码 " + count);
                mHandler.sendEmptyMessageDelayed(1, 1000);
            } else {
                // The label keeps the request wording only if no countdown ran, because each tick
                // replaces it with the resend text.
                String text = codeButton.getText().toString();
                codeButton.setText(text.contains("获取") ? "获取验证码" : "重发验证码");
                codeButton.setEnabled(true);
            }
        }
    }

    public void onClickBack(View v) {
        finish();
    }

    public void onClickCode(View v) {
        Analytics.onEvent("rl_back_pwd_click_get_vcode");
        codeButton.setEnabled(false);
        TaskRunner.execute(new SendCodeTask(this));
    }

    public void onClickSubmit(View v) {
        Analytics.onEvent("rl_back_pwd_click_done");
        CommonUtil.hideKeyboard(context);
        final String code = codeEdit.getText().toString();
        final String pwd = pwdEdit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入验证码");
            return;
        }
        // Checks run code first, then password; a password shorter than six characters stops the
        // submit with a toast.
        if (pwd == null || pwd.length() < 6) {
            ToastUtil.show("密码为至少6位数字或字母");
            return;
        }
        showProgress("正在提交，请稍候...");
        TaskRunner.execute(new ResetPwdSubmitTask(this, code, pwd));
    }

    public static void saveCodeTime() {
        PrefsUtil.putLong("FPWD_CODE_TIME", System.currentTimeMillis());
    }

    public static int getRemainingSeconds() {
        long time = PrefsUtil.getLong("FPWD_CODE_TIME", 0L);
        // 频率控制，至少间隔60秒
        int remaining = 60 - (int) ((System.currentTimeMillis() - time) / 1000);
        // Example: a code sent 15 seconds ago gives 60 - 15 = 45. With no timestamp saved, the
        // default 0 makes the elapsed time huge, so the result clamps to 0.
        return remaining < 0 ? 0 : remaining;
    }

}
