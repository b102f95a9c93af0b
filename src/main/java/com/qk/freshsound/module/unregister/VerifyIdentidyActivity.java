/*
 * Collects a phone number and an SMS code, then submits an unregister request and opens
 * UnregisterResultActivity with the returned bean. Text watchers keep the confirm button enabled
 * only while both fields are non-empty. They enable the get-code button only for 11-character
 * numbers while no countdown is running. The send time stored in PrefUtil under
 * ACCOUNT_CLEAN_CODE_TIME is the shared state: saveSendTime writes it, getCountdownSeconds derives
 * the seconds left from it, and the MSG_COUNTDOWN handler loop redraws the button each second
 * until zero. Because the time is persisted, the remaining count survives leaving and reopening
 * the page within the minute.
 */
package com.qk.freshsound.module.unregister;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.qk.freshsound.bean.UnregisterResultBean;
import com.qk.freshsound.databinding.ActivityVerifyIdentidyBinding;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.ActivityStatusManager;
import unnamed.BaseResponse;
import unnamed.AsyncLoadTask;
import unnamed.ConfirmDialog;
import unnamed.InputValidator;
import unnamed.KeyboardUtil;
import unnamed.Analytics;
import unnamed.PrefUtil;
import unnamed.ToastUtil;
import unnamed.UnregisterManager;

public class VerifyIdentidyActivity extends MyActivity {
    public ActivityVerifyIdentidyBinding binding;

    /**
     * The message code for the handler loop in onHandleMessage that redraws the get-code
     * countdown.
     */
    private final int MSG_COUNTDOWN = 1;

    @Override
    public void onInitData() {
        setTitleBarText("验证身份");

        binding.ivClearPhone.setVisibility(View.GONE);
        binding.ivClearCode.setVisibility(View.GONE);
        binding.tvConfirm.setEnabled(false);


        binding.etPhone.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            public void afterTextChanged(Editable s) {
                binding.ivClearPhone.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                binding.tvConfirm.setEnabled(s.length() > 0 && binding.etCode.getText().length() > 0);

                // While a countdown is running, the watcher leaves tvGetCode alone so typing
                // cannot re-enable it early; the handler enables it again at zero.
                if (getCountdownSeconds() == 0)
                    binding.tvGetCode.setEnabled(s.length() == 11);
            }
        });

        binding.etCode.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            public void afterTextChanged(Editable s) {
                binding.ivClearCode.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                binding.tvConfirm.setEnabled(s.length() > 0 && binding.etPhone.getText().length() > 0);
            }
        });

        binding.ivClearPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.etPhone.setText("");
                binding.etPhone.requestFocus();
                KeyboardUtil.showKeyboard(binding.etPhone);
            }
        });

        binding.ivClearCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.etCode.setText("");
                binding.etCode.requestFocus();
                KeyboardUtil.showKeyboard(binding.etCode);
            }
        });

        binding.tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendVerifyCode();
            }
        });

        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile name from MyInfo is passed as the unregister name; the phone and
                // code are read inside verifyIdentity.
                verifyIdentity(MyInfo.getProfile().name);
            }
        });
    }
    
    // 发送验证码
    public void sendVerifyCode() {
        final String phone = binding.etPhone.getText().toString();

        // A number rejected by InputValidator returns silently and leaves the button state as it
        // was.
        if (!InputValidator.isValidPhone(phone))
            return;

        // Disabled before the request so repeated taps do not start several sends; the error
        // branch and loadFail both enable it again.
        binding.tvGetCode.setEnabled(false);
        new AsyncLoadTask(this) {
            public Object loadData() {
                return ActivityStatusManager.getInstance().requestVerifyCode(phone, 10, MyInfo.getUid(), false);
            }
            public void loadOK(View curView, Object obj) {
                BaseResponse response = (BaseResponse)obj;

                if(response.isOK()) {
                    ToastUtil.show("验证码已发送");

                    // The time is saved before MSG_COUNTDOWN is posted, so the first handler pass
                    // already sees about 60 seconds left.
                    saveSendTime();
                    handler.sendEmptyMessage(MSG_COUNTDOWN);
                } else {
                    new ConfirmDialog(self, true, "提示", response.getError(), "确认").show();
                    binding.tvGetCode.setEnabled(true);
                }
            }
            @Override
            public void loadFail(View curView)
            {
                binding.tvGetCode.setEnabled(true);
            }
        };
    }
    // 获取验证码剩余秒数
    public final int getCountdownSeconds() {
        // A missing entry defaults to 0, which puts the elapsed time far past 60 seconds and
        // yields 0.
        long sendTime = PrefUtil.getLong("ACCOUNT_CLEAN_CODE_TIME", 0l);
        // Example: sent 15 500 ms ago gives 15500 / 1000 = 15 by integer division, so 60 - 15 =
        // 45; any gap of 60 s or more goes negative and is clamped to 0 on the next line.
        int time = 60 - (int)((System.currentTimeMillis() - sendTime) / 1000);
        return time < 0 ? 0 : time;
    }
    // 记录验证码发送时间
    public final void saveSendTime() {
        PrefUtil.putLong("ACCOUNT_CLEAN_CODE_TIME", System.currentTimeMillis());
    }
    @Override
    public void onHandleMessage(Message msg) {
        if (msg.what == MSG_COUNTDOWN) {
            int time = getCountdownSeconds();
            if (time > 0) {
                // Each pass recomputes the count from the stored time rather than decrementing it,
                // so a late message does not make the display drift.
                binding.tvGetCode.setText(time + "s");
                handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
            } else {
                // After a countdown the label reads something like "1s", which lacks "获取", so it
                // becomes "重发验证码"; only a label that still holds the initial text keeps "获取验证码".
                String text = binding.tvGetCode.getText().toString();
                binding.tvGetCode.setText(text.contains("获取") ? "获取验证码" : "重发验证码");
                binding.tvGetCode.setEnabled(true);
            }
        }
    }

    public void verifyIdentity(final String name) {
        Analytics.trackEvent("set_click_setting_cancellation_comfirm_btn");

        KeyboardUtil.hideKeyboard(self);

        final String phone = binding.etPhone.getText().toString();
        final String code = binding.etCode.getText().toString();
        // The confirm button already needs both fields non-empty, so these toasts are a second
        // guard for the same rule.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入验证码");
            return;
        }

        new AsyncLoadTask(self, "正在验证身份，请稍候...", false) {
            @Override
            public Object loadData() {
                return UnregisterManager.getInstance().unregister(code, name);
            }
            @Override
            public void loadOK(View view, Object data) {
                UnregisterResultBean result = (UnregisterResultBean)data;
                // A null or non-OK result returns with no message from this code, and the page
                // stays open.
                if (result == null || !result.isOK())
                    return;

                // The bean travels as a Serializable extra under "unregister", the key
                // UnregisterResultActivity reads, and finish() removes this page so back does not
                // return to it.
                startActivity(new Intent(self, UnregisterResultActivity.class).
                        putExtra("unregister", result));
                finish();
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVerifyIdentidyBinding.inflate(getLayoutInflater());
        initBindingView(binding);
    }
}
