/*
 * First login step: the user types a phone number, shown grouped 3-4-4, and taps next to request
 * an SMS code and open LoginCodeActivity. A successful request stores the send time both in
 * lastSendTime and in PrefUtil under LOGIN_CODE_TIME, which LoginCodeActivity reads for its
 * countdown. Within 30 s of a send, tapping next again with the same text skips the request and
 * reopens the code screen.
 */
package com.qk.freshsound.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.qk.freshsound.databinding.ActivityLoginPhoneBinding;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.ActivityStatusManager;
import unnamed.Analytics;
import unnamed.BaseResponse;
import unnamed.AsyncLoadTask;
import unnamed.InputValidator;
import unnamed.KeyboardUtil;
import unnamed.PrefUtil;
import unnamed.ToastUtil;

public class LoginPhoneActivity extends MyActivity {
    /**
     * Number as last sent, kept in its formatted form with spaces so it compares directly with the
     * EditText text.
     */
    public String phone;
    public ActivityLoginPhoneBinding binding;
    // 按 3-4-4 位格式化手机号
    public TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Digits are regrouped on every change, e.g. "13812345678" becomes "138 1234 5678" and
            // "1381" becomes "138 1".
            String text = s.toString().trim();
            text = text.replace(" ", "");

            // The watcher is detached while setText runs; otherwise setText would call
            // afterTextChanged again and recurse.
            binding.editText.removeTextChangedListener(phoneWatcher);

            String _text = "";
            for (int i = 0; i < text.length(); i++) {
                if (i == 3) {
                    _text += " ";
                } else if (i == 7) {
                    _text += " ";

                }
                _text += text.charAt(i);
            }
            if (_text.endsWith(" ")) {
                _text = _text.substring(0, _text.length() - 1);
            }

            binding.editText.setText(_text);
            binding.editText.addTextChangedListener(phoneWatcher);
            // Moves the cursor back to the end after the text is replaced.
            binding.editText.setSelection(binding.editText.getText().toString().length());

            binding.imageView.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
            // Next is enabled only at exactly 11 digits, counted without spaces.
            binding.textView.setEnabled(text.length() == 11);
        }
    };
    public long lastSendTime;

    @Override
    public void onInitData() {
        setTitleBarText("");

        binding.editText.addTextChangedListener(phoneWatcher);

    }


    @Override
    public void onInitListener() {
        KeyboardUtil.showKeyboard(binding.editText);
    }

    public void onClickClean(View view) {
        binding.editText.setText("");
        KeyboardUtil.focusAndShowKeyboard(binding.editText);
    }

    public void onClickNext(View view) {
        //如果重新获取一次的时间小于30秒，之前获取的就可以重复输入
        if (phone != null && phone.equals(binding.editText.getText().toString()) && (System.currentTimeMillis() - lastSendTime) < 30000) {
            // Reuse needs a previous send, identical text including spaces, and less than 30000 ms
            // since lastSendTime; the code screen then reads its countdown from the stored time.
            Intent toSmsIntent = new Intent(self, LoginCodeActivity.class);
            toSmsIntent.putExtra("phone", phone);
            startActivity(toSmsIntent);
            return;
        }
        // This local phone shadows the field. It is the space-free number sent to the server,
        // while the field later stores the formatted text.
        String phone = binding.editText.getText().toString().trim().replaceAll(" ", "");
        if (!InputValidator.isValidPhone(phone))
            return;
        Analytics.reportEventParam("rl_phone_click_next", "phone", phone);
        // Disabled to block repeat taps; loadEnd re-enables it.
        binding.textView.setEnabled(false);
        new AsyncLoadTask(this) {

            @Override
            public Object loadData() {
                return ActivityStatusManager.getInstance().sendVerifyCode(phone, 1, true);
            }

            @Override
            public void loadEnd(View sender, Object data) {
                binding.textView.setEnabled(true);
            }

            @Override
            public void loadOK(View sender, Object data) {
                BaseResponse rf = (BaseResponse) data;
                if (rf.isOK()) {//发送验证码成功
                    //记录开始时间
                    LoginPhoneActivity.this.phone = binding.editText.getText().toString();
                    lastSendTime = System.currentTimeMillis();
                    saveSendTime();
                    ToastUtil.show("验证码已发送");

                    Intent toSmsIntent = new Intent(getSmsHost(), LoginCodeActivity.class);
                    // The extra carries the formatted number; LoginCodeActivity shows it and
                    // strips the spaces before use.
                    toSmsIntent.putExtra("phone", getPhone());
                    startActivity(toSmsIntent);

                }
            }
        };
    }

    private String getPhone() {
        return phone;
    }

    public final void saveSendTime() {
        PrefUtil.putLong("LOGIN_CODE_TIME", System.currentTimeMillis());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = 2;
        binding = ActivityLoginPhoneBinding.inflate(getLayoutInflater());

        initBindingView(binding);
        initWindow();
        Analytics.logEvent("enter_login_phone");
    }

    private MyActivity getSmsHost() {
        return self;
    }


}
