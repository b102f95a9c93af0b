/*
 * Final step of a password reset: the user enters a new password, and it is sent to the server
 * with the phone and mailbox this screen was opened with. A text watcher enables the submit view
 * once the input has six characters. onClickSubmit checks the trimmed length again and calls
 * UserApi.resetPassword in an AsyncLoadTask. When the call succeeds, a dialog ends in
 * ProgramDownloader.logout.
 */
package com.qk.freshsound.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.qk.freshsound.databinding.ActivitySettingNewPwdBinding;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.Analytics;
import unnamed.AsyncLoadTask;
import unnamed.ConfirmDialog;
import unnamed.KeyboardUtil;
import unnamed.ProgramDownloader;
import unnamed.ToastUtil;
import unnamed.UserApi;

public class SettingNewPwdActivity extends MyActivity {
    public ActivitySettingNewPwdBinding binding;
    public String phone;
    public String mailbox;

    @Override
    public boolean isIntentValid(Intent intent) {
        // Either extra may be missing. The phone screen sends only "phone", while the mailbox
        // screen sends both. resetPassword then gets a null for the missing one.
        phone = getIntent().getStringExtra("phone");
        mailbox = getIntent().getStringExtra("mailbox");
        return true;
    }

    @Override
    public void onInitData() {
        setTitleBarText("设置密码");
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length checked here is untrimmed, but onClickSubmit trims. For example, "
                // abc  " is 7 characters and enables the view, but it trims to 3 and is rejected
                // with a toast.
                if (s.length() >= 6) {
                    binding.textView.setEnabled(true);
                } else {
                    binding.textView.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onInitListener() {
        KeyboardUtil.showKeyboard(binding.editText);
    }

    public void onClickSubmit(View v) {
        Analytics.trackEvent("set_click_setting_set_password_submit");
        KeyboardUtil.hideKeyboard(self);
        // The password is trimmed before checking and sending, so leading and trailing spaces are
        // never part of the stored password.
        final String password = binding.editText.getText().toString().trim();
        if (password.length() < 6) {
            ToastUtil.showToast("密码为至少6位数字或字母");
            return;
        }
        new AsyncLoadTask(this, true, "正在提交，请稍候...") {
            @Override
            public Object loadData() {
                return UserApi.getInstance().resetPassword(phone, mailbox, password);
            }

            @Override
            public void loadOK(View view, Object o) {
                // Only a true result does anything. On false the screen stays as it is, with no
                // message from this code.
                if ((Boolean) o) {
                    // The dialog is created with false, and its only button runs the logout. This
                    // forces a fresh login with the new password.
                    new ConfirmDialog(self, false, "提示", "密码设置成功，请重新登录", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ProgramDownloader.logout(self);
                        }
                    }, true).show();
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingNewPwdBinding.inflate(getLayoutInflater());
        initBindingView(binding);
        initWindow();
    }
}
