/*
 * Runs the first step of phone binding after a third-party sign-in. It collects a mobile number,
 * groups it as the user types, requests an SMS code, and opens ThirdBindCodeActivity with the
 * number and the third-party data read from its own intent. The watcher rewrites the field into
 * 3-4-4 groups and enables Next only at 11 digits. submitPhone skips a new request when the same
 * number succeeded less than 30 seconds earlier. On a fresh success it records the number, the
 * time, and the shared preference timestamp the code screen counts down from. When opened with
 * is_jump, a Skip button goes straight home.
 */
package com.qk.freshsound.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.ActivityStack;
import unnamed.ActivityStatusManager;
import unnamed.Analytics;
import unnamed.BaseResponse;
import unnamed.AsyncLoadTask;
import unnamed.KeyboardUtil;
import unnamed.PrefUtil;
import unnamed.ProgramDownloader;
import unnamed.ToastUtil;
import unnamed.UserApi;
import unnamed.ViewDelegateHelper;

/**
 * 绑定手机页面 第一步
 */
public class ThirdBindMobileActivity extends MyActivity {
    /** 手机号 */
    public EditText phoneInput;
    /** 下一步 */
    public TextView nextButton;
    /** 提示信息内容框 */
    public TextView tipText;

    /** 登录类型 */
    public int type;
    /** 授权Token */
    public String accessToken;
    /** 第三方 account */
    public String account;
    /** 第三方 unionID */
    public String unionId;
    /** 名字 从第三方获取到 */
    public String name;
    /** 头像Uri 从第三方获取到的，在注册时用于显示用户头像 */
    public String head;
    /** 头像性别 从第三方获取到 */
    public int sex;
    /** 是否为第三方登录跳转 */
    public boolean isJump;
    /** 获取验证码的手机号 */
    public String codePhone;
    /** 上次获取时间 */
    public long lastCodeTime;

    /**
     * Regroups the digits on every change: spaces are removed, then one is inserted before the 4th
     * and 8th digits. For example, "13800138000" becomes "138 0013 8000" and "1380" becomes "138
     * 0".
     */
    public TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = s.toString().trim();
            content = content.replace(" ", "");
            // The watcher is detached around setText because setText would otherwise call
            // afterTextChanged again and recurse; it is re-attached right after.
            phoneInput.removeTextChangedListener(phoneWatcher);
            String regex = "";
            int len = content.length();
            for (int i = 0; i < len; i++) {
                if (i == 3) {
                    regex += " ";
                } else if (i == 7) {
                    regex += " ";
                }
                regex += content.charAt(i);
            }
            if (regex.endsWith(" ")) {
                regex = regex.substring(0, regex.length() - 1);
            }
            phoneInput.setText(regex);
            phoneInput.addTextChangedListener(phoneWatcher);
            // Rewriting the text moves the cursor, so it is put back at the end.
            phoneInput.setSelection(phoneInput.getText().toString().length());

            findViewById(R.id.clean).setVisibility(content.length() > 0 ? View.VISIBLE : View.GONE);
            // The length passed here excludes spaces, so Next depends on the digit count alone.
            setNextEnabled(content.length());
        }
    };

    @Override
    public boolean isIntentValid(Intent intent) {
        type = getIntent().getIntExtra("type", 0);
        accessToken = getIntent().getStringExtra("accessToken");
        account = getIntent().getStringExtra("account");
        unionId = getIntent().getStringExtra("unionId");
        name = getIntent().getStringExtra("name");
        head = getIntent().getStringExtra("head");
        sex = getIntent().getIntExtra("sex", 0);
        // Only when is_jump is true does onInitData add the Skip button, whose tap goes home
        // without binding.
        isJump = getIntent().getBooleanExtra("is_jump", false);
        return true;
    }

    @Override
    public void onInitData() {
        setTitleBarText("");
        // 没有跳转时，不显示跳过按钮，当第三方方式登录并且需要绑定手机号码的时候，直接跳转过来进行绑定
        if (isJump) {
            setTitleRight("跳过");
        }

        phoneInput = (EditText) findViewById(R.id.phone_et);
        nextButton = (TextView) findViewById(R.id.next);
        tipText = (TextView) findViewById(R.id.content);

        findViewById(R.id.clean).setVisibility(phoneInput.getText().length() > 0 ? View.VISIBLE : View.GONE);
        phoneInput.addTextChangedListener(phoneWatcher);

        tipText.setText("因国家相关法律法规要求，使用互联网服务需绑定手机号码，\n请尽快完成绑定以免影响您的正常使用。");
    }

    public void setNextEnabled(int length) {
        // Exactly 11 digits enable Next at full opacity; any other count disables it and dims it
        // to half.
        if (length == 11) {
            nextButton.setEnabled(true);
            nextButton.setAlpha(1);
        } else {
            nextButton.setEnabled(false);
            nextButton.setAlpha(0.5f);
        }
    }

    @Override
    public void onFinishRequest(boolean success) {
        // A logged-in user is signed out through ProgramDownloader.logout, and the screen finishes
        // itself only when no main activity is in the stack.
        if (ViewDelegateHelper.isLoggedIn()) {
            ProgramDownloader.logout(self);
        }

        if (!ActivityStack.hasMainActivity()) {
            finish();
        }
    }

    /** 保存最后一次请求验证码的时间 */
    public final void saveCodeTime() {
        // This is the preference key ThirdBindCodeActivity reads for its 60-second countdown.
        PrefUtil.putLong("BIND_PHONE_CODE_TIME", System.currentTimeMillis());
    }

    @Override
    public void onInitListener() {
        KeyboardUtil.showKeyboardDelayed(phoneInput);
    }

    public void onClickClean(View view) {
        phoneInput.setText("");
        phoneInput.requestFocus();
        KeyboardUtil.showKeyboard(phoneInput);
    }

    public synchronized void onClickSubmit(View v) {
        Analytics.onEventWithParam("rl_bindingphone_click_next", "phone", phoneInput.getText().toString());
        submitPhone();
    }

    @Override
    public void onClickTopRight(View view) {
        UserApi.getInstance().goHome(self);
    }

    @Override
    public void onCreate(Bundle bundle) {
        state = 7;
        super.onCreate(bundle);
        initContentView(R.layout.activity_bind_phone);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从哪个页面进入
        Analytics.onEventWithParam("enter_bindingphone", "上一级页面来源", String.valueOf(type));
    }

    public final synchronized void submitPhone() {
        Analytics.onEvent("rl_binding_phone_click_get_vcode");


        // Reuse check: codePhone and the field both hold the grouped text. For example, after a
        // successful request at 0 s, a tap at 20 s with the same number opens the code screen
        // without a new request, while a tap at 35 s, or with a different number, sends a new
        // code.
        if (null != codePhone && codePhone.equals(phoneInput.getText().toString())
                && (System.currentTimeMillis() - lastCodeTime < 30 * 1000)) {
            // 相同手机号，验证请求接口时间间隔不小于30s
            Intent intent = new Intent(self, ThirdBindCodeActivity.class);
            // The phone is passed with its display spaces; ThirdBindCodeActivity strips them
            // before binding or registering.
            intent.putExtra("phone", codePhone);

            intent.putExtra("type", type);
            intent.putExtra("account", account);
            intent.putExtra("accessToken", accessToken);
            intent.putExtra("name", name);
            intent.putExtra("head", head);
            intent.putExtra("sex", sex);
            intent.putExtra("unionId", unionId);

            startActivity(intent);
            return;
        }
        // The request sends the number without spaces, while codePhone keeps the grouped form used
        // by the reuse check.
        new AsyncLoadTask(self, false) {
            @Override
            public Object loadData() {
                return ActivityStatusManager.getInstance()
                        .sendVerifyCode(phoneInput.getText().toString().trim().replace(" ", ""), 4, 0L, type, true);
            }

            @Override
            public void loadOK(View view, Object result) {
                BaseResponse rf = (BaseResponse) result;
                if (rf.isOK()) {
                    // 保存手机号
                    codePhone = phoneInput.getText().toString();
                    // 用于验证30s时间最后一次请求发送时间
                    lastCodeTime = System.currentTimeMillis();
                    // 保存起始时间
                    saveCodeTime();
                    // 验证码已发送
                    Intent intent = new Intent(self, ThirdBindCodeActivity.class);
                    intent.putExtra("phone", codePhone);
                    intent.putExtra("type", type);
                    intent.putExtra("account", account);
                    intent.putExtra("accessToken", accessToken);
                    intent.putExtra("name", name);
                    intent.putExtra("head", head);
                    intent.putExtra("sex", sex);
                    intent.putExtra("unionId", unionId);
                    startActivity(intent);
                } else {
                    // On failure nothing is recorded, so the next tap sends another request.
                    ToastUtil.show(rf.getError());
                }
            }
        };
    }
}
