/*
 * Changes the logged-in user's password and offers an SMS-code path when the account has a bound
 * phone. onInitData enables the submit view only while both fields are non-empty. onInitListener
 * fetches the bound-phone info; if it holds a number, it shows textView1, which requests a code
 * and opens SettingVerifyPhoneCodeActivity as type 3. onClickSubmit checks the inputs locally and
 * sends the update with userId. On success it shows a dialog whose button logs the user out.
 */
package com.qk.freshsound.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.qk.freshsound.databinding.ActivitySettingModifyPwdBinding;
import com.qk.freshsound.gson.BindPhoneInfo;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.ActivityStatusManager;
import unnamed.AccountBinder;
import unnamed.Analytics;
import unnamed.BaseResponse;
import unnamed.AppConfig;
import unnamed.AsyncLoadTask;
import unnamed.ConfirmDialog;
import unnamed.KeyboardUtil;
import unnamed.PrefUtil;
import unnamed.ProgramDownloader;
import unnamed.ToastUtil;

public class SettingModifyPwdActivity extends MyActivity {
    public ActivitySettingModifyPwdBinding binding;
    /**
     * Read once when the activity object is constructed, so the update uses the id that was
     * current at that moment.
     */
    public int userId = AppConfig.getUserId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingModifyPwdBinding.inflate(getLayoutInflater());
        initBindingView(binding);
        initWindow();
    }

    @Override
    public void onInitData() {
        setTitleBarText("修改密码");
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Submit needs both fields non-empty. Both fields are watched, so editing either
                // one re-evaluates this.
                binding.textView2.setEnabled(binding.editText1.length() > 0 && binding.editText2.length() > 0);
            }
        };
        binding.editText1.addTextChangedListener(watcher);
        binding.editText2.addTextChangedListener(watcher);
    }

    @Override
    public void onInitListener() {
        new AsyncLoadTask(this, false) {
            @Override
            public Object loadData() {
                return AccountBinder.getInstance().getBindPhoneInfo();
            }

            @Override
            public void loadOK(View view, Object obj) {
                BindPhoneInfo info = (BindPhoneInfo) obj;
                // A null info leaves textView1 in whatever visibility the layout gives it.
                if (info != null) {
                    if (!TextUtils.isEmpty(info.number)) {
                        binding.textView1.setVisibility(View.VISIBLE);
                        // number only decides whether the link appears; the code request itself
                        // goes to actul_phone.
                        binding.textView1.setOnClickListener(v -> sendPhoneCode(info, v));
                    } else {
                        binding.textView1.setVisibility(View.GONE);
                    }
                }
            }

            private void sendPhoneCode(BindPhoneInfo phoneInfo, View v) {
                new AsyncLoadTask(SettingModifyPwdActivity.this, false) {
                    @Override
                    public Object loadData() {
                        // Code 3 matches the type-3 request in SettingBindMobileActivity, and the
                        // send time goes to the same VERIFY_PHONE_CODE_TIME key that screen uses.
                        return ActivityStatusManager.getInstance().requestPhoneCode(phoneInfo.actul_phone, 3, true);
                    }

                    @Override
                    public void loadOK(View view, Object obj) {
                        BaseResponse response = (BaseResponse) obj;
                        if (response.isOK()) {
                            PrefUtil.putLong("VERIFY_PHONE_CODE_TIME", System.currentTimeMillis());
                            startActivity(new Intent(SettingModifyPwdActivity.this, SettingVerifyPhoneCodeActivity.class).putExtra("type", 3).putExtra("phone", phoneInfo.actul_phone));
                        }
                    }
                };
            }

        };
    }

    public void onClickSubmit(View v) {
        Analytics.track("set_click_setting_set_password_submit");
        KeyboardUtil.hideKeyboard(self);
        // editText2 holds the old password and editText1 the new one; both are trimmed, so leading
        // or trailing spaces are never part of either password.
        String oldPassword = binding.editText2.getText().toString().trim();
        String newPassword = binding.editText1.getText().toString().trim();
        // Checks run in order and stop at the first failure: an empty old password, then a new
        // password shorter than 6 characters (e.g. "abc12" fails, "abc123" passes), then a new
        // password equal to the old one.
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtil.show("请输入原密码");
            return;
        } else if (newPassword.length() < 6) {
            ToastUtil.show("密码为至少6位数字或字母");
            return;
        } else if (oldPassword.equals(newPassword)) {
            ToastUtil.show("新密码不能和原密码相同");
            return;
        }

        new AsyncLoadTask(this, true, "正在提交，请稍候...") {
            @Override
            public Object loadData() {
                return AccountBinder.getInstance().updatePassword(userId, oldPassword, newPassword);
            }

            @Override
            public void loadOK(View view, Object obj) {
                // Only a true result reacts; false leaves the form as it is with no message.
                Boolean success = (Boolean) obj;
                if (success) {
                    new ConfirmDialog(self, false, "提示", "密码修改成功，请重新登录", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Confirming logs out through ProgramDownloader.logout, matching the
                            // dialog text that asks for a fresh login.
                            ProgramDownloader.logout(self);
                        }
                    }, true
                    ).show();
                }
            }
        };
    }
}
