/*
 * Phone registration screen: the user enters a phone number, requests a verification code and sets
 * a password, and after local checks the three values go to a background registration task. QQ and
 * Weibo sign-in open their login pages and WeChat goes through its helper;
 * AppConfig.hideThirdLogin hides those buttons together with the agreement text. A 60-second code
 * cooldown is stored under its own preference key, separate from the password-recovery one, and is
 * shown on codeText by repeating message 1 on mHandler. When the "type" extra is nonzero,
 * readIntentExtras also keeps the account, pwd, name and head values from the intent.
 */
package com.qk.freshsound.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.third.qq.TencentLoginActivity;
import com.qk.freshsound.third.sina.SinaLoginActivity;

import unnamed.WechatLoginHelper;
import unnamed.UserApi;
import unnamed.PrefsUtil;
import unnamed.PhoneTextWatcher;
import unnamed.ToastUtil;
import unnamed.CodeEditorActionListener;
import unnamed.RegisterTask;
import unnamed.RegisterSendCodeTask;
import unnamed.CommonUtil;
import unnamed.AppConfig;
import unnamed.WebPageOpener;
import unnamed.UrlUtil;
import unnamed.InputValidator;
import unnamed.TaskRunner;

public class RegisterActivity extends MyActivity {

    public EditText phoneEdit;
    public EditText codeEdit;
    public EditText pwdEdit;
    public TextView codeText;
    public View codeLayout;

    public final int initialType = 1;

    public int type;
    public String account;
    public String pwd;
    public String name;
    public String headUrl;
    public UserApi manager = UserApi.getInstance();

    @Override
    public void initViews() {
        phoneEdit = (EditText) findViewById(R.id.login_input_phone);
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        codeLayout = findViewById(R.id.layout_code);
        // The code row starts hidden and the code button disabled; within this class only a
        // finished countdown in onHandleMessage re-enables the button.
        codeLayout.setVisibility(View.GONE);
        codeEdit = (EditText) findViewById(R.id.login_input_code);
        codeText = (TextView) findViewById(R.id.tv_code);
        codeText.setEnabled(false);
        pwdEdit = (EditText) findViewById(R.id.login_input_pwd);
        pwdEdit.setOnEditorActionListener(new CodeEditorActionListener(this));

        // A cooldown still running from an earlier visit restarts the countdown display
        // immediately.
        if (getRemainingSeconds() > 0) {
            mHandler.sendEmptyMessage(1);
        }

        if (AppConfig.hideThirdLogin) {
            findViewById(R.id.btn_qq).setVisibility(View.GONE);
            findViewById(R.id.btn_wx).setVisibility(View.GONE);
            findViewById(R.id.btn_wb).setVisibility(View.GONE);
            findViewById(R.id.agreement_tv).setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeEnabled(false);
        setContentLayout(R.layout.lo_register);
    }

    @Override
    public boolean readIntentExtras(Intent intent) {
        type = intent.getIntExtra("type", 0);
        // With type 0 no other extras are read, so account, pwd, name and headUrl stay null.
        if (type != 0) {
            account = intent.getStringExtra("account");
            pwd = intent.getStringExtra("pwd");
            name = intent.getStringExtra("name");
            headUrl = intent.getStringExtra("head");
        }
        return true;
    }

    public void onClickAgreement(View v) {
        WebPageOpener.getInstance().open(context, UrlUtil.getFullUrl("app/qk_fresh/user_protocol.html"), "用户协议");
    }

    public void onClickBack(View v) {
        finish();
    }

    public void onClickClean(View v) {
        phoneEdit.setText("");
    }

    public void onClickCode(View v) {
        String phone = phoneEdit.getText().toString();
        if (!InputValidator.checkPhone(phone)) {
            return;
        }
        // During a cooldown the tap is silently ignored; only when the cooldown has fully run out
        // is the button disabled and a new code requested.
        if (getRemainingSeconds() == 0) {
            codeText.setEnabled(false);
            TaskRunner.execute(new RegisterSendCodeTask(this, phone));
        }
    }

    public void onClickSubmit(View v) {
        CommonUtil.hideKeyboard(context);
        final String phone = phoneEdit.getText().toString();
        final String code = codeEdit.getText().toString();
        // This local pwd shadows the field read from the intent, so the submitted password is
        // always the one typed here.
        final String pwd = pwdEdit.getText().toString();
        // Checks run phone, code, password in that order, and the first failure stops the submit
        // before any progress indicator is shown.
        if (!InputValidator.checkPhone(phone)) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入验证码");
            return;
        }
        if (pwd == null || pwd.length() < 6) {
            ToastUtil.show("密码为至少6位数字或字母");
            return;
        }
        showProgress("正在校验，请稍候...");
        TaskRunner.execute(new RegisterTask(this, phone, code, pwd));
    }

    public void onClickQQ(View v) {
        openPage(TencentLoginActivity.class);
    }

    public void onClickWechat(View v) {
        WechatLoginHelper.login(context);
    }

    public void onClickWeibo(View v) {
        openPage(SinaLoginActivity.class);
    }

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        if (msg.what == 1) {
            int count = getRemainingSeconds();
            if (count > 0) {
                codeText.setText("重发验证码 " + count);
                mHandler.sendEmptyMessageDelayed(1, 1000);
            } else {
                // After a countdown the label reads the resend text; the request wording survives
                // only if the first tick already found no time left.
                String text = codeText.getText().toString();
                codeText.setText(text.contains("获取") ? "获取验证码" : "重发验证码");
                codeText.setEnabled(true);
            }
        }
    }

    public final void saveCodeTime() {
        PrefsUtil.putLong("REGISTER_CODE_TIME", System.currentTimeMillis());
    }

    public final int getRemainingSeconds() {
        long time = PrefsUtil.getLong("REGISTER_CODE_TIME", 0L);
        // 频率控制，至少间隔60秒
        int remaining = 60 - (int) ((System.currentTimeMillis() - time) / 1000);
        // Same 60-second rule as the recovery screen: a code saved 42 seconds ago leaves 18, and a
        // missing timestamp reads as 0 and clamps to 0.
        return remaining < 0 ? 0 : remaining;
    }

}
