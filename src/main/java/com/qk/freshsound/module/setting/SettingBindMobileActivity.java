/*
 * Collects a phone number for one of three flows chosen by the "type" extra (0, 1 or 3), requests
 * an SMS code for it, and on success records the send time and opens
 * SettingVerifyPhoneCodeActivity. isIntentValid copies the extras into fields that onInitData and
 * submitPhone then read. The watcher rewrites the input as 3-4-4 digit groups and enables the send
 * button only at exactly 11 digits. submitPhone strips the grouping spaces before validating and
 * sending.
 */
package com.qk.freshsound.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.qk.freshsound.databinding.ActivityBindMobileBinding;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.ActivityStatusManager;
import unnamed.Analytics;
import unnamed.BaseResponse;
import unnamed.AsyncLoadTask;
import unnamed.InputValidator;
import unnamed.KeyboardUtil;
import unnamed.PrefUtil;

public class SettingBindMobileActivity extends MyActivity {
    public ActivityBindMobileBinding binding;
    public TextWatcher phoneWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable edit) {
            String phone = edit.toString().trim();
            phone = phone.replace(" ", "");
            // The watcher is detached while setText rewrites the field; otherwise setText would
            // fire afterTextChanged again and keep re-entering this method.
            binding.phoneInput.removeTextChangedListener(phoneWatcher);
            // group the digits as 3-4-4
            String fh = "";
            // Worked example: "13812345678" gets a space before index 3 and before index 7, giving
            // "138 1234 5678"; input with fewer than 4 digits gets no space.
            for (int j = 0; j < phone.length(); j++) {
                if (j == 3) {
                    fh = fh + " ";
                } else if (j == 7) {
                    fh = fh + " ";
                }
                fh = fh + phone.charAt(j);
            }
            if(fh.endsWith(" ")){
                fh=fh.substring(0,fh.length()-1);
            }
            binding.phoneInput.setText(fh);
            binding.phoneInput.addTextChangedListener(phoneWatcher);
            // Puts the cursor back at the end after the rewrite, so further typing continues after
            // the last digit.
            binding.phoneInput.setSelection(binding.phoneInput.getText().toString().length());

            // Counts the stripped digits, not the shown text, so "138 1234 5678" (13 characters)
            // counts as 11 and enables sending.
            binding.sendCodeText.setEnabled(phone.length() == 11);
        }
    };

    public int bindType;

    public boolean isFirstBind;
    public int sourceType;

    /**
     * Always accepts the intent; missing extras fall back to type 0, is_first_bind false and
     * source type 0.
     */
    @Override
    public boolean isIntentValid(Intent intent) {
        bindType = getIntent().getIntExtra("type", 0);
        isFirstBind = getIntent().getBooleanExtra("is_first_bind", false);
        sourceType = getIntent().getIntExtra("source_type", 0);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = 7;
        binding = ActivityBindMobileBinding.inflate(getLayoutInflater());
        initBindingView(binding);
        initWindow();
    }

    @Override
    public void onInitData() {
        // Any type other than 1 or 3 gets the title for entering the original number, type 0
        // included.
        if (bindType == 1) {
            setTitleBarText("输入手机号");
        } else if (bindType == 3) {
            setTitleBarText("验证手机号");
        } else {
            setTitleBarText("输入原手机号");
        }
        binding.phoneInput.addTextChangedListener(phoneWatcher);
        KeyboardUtil.showKeyboard(binding.phoneInput);
        binding.sendCodeText.setOnClickListener(this::submitPhone);
    }

    /**
     * Only types 0, 1 and 3 send a request; any other type passes validation and does nothing.
     * Type 0 calls sendPhoneCode with the current uid, while types 1 and 3 call requestPhoneCode
     * with codes 4 and 3. Only type 1 forwards is_first_bind and source_type. A response that is
     * not OK leaves this screen open with no message from these handlers.
     */
    private void submitPhone(View v) {
        String phone = binding.phoneInput.getText().toString().trim().replace(" ", "");

        if (InputValidator.checkPhone(phone, true)) {
            if (bindType == 0) {
                new AsyncLoadTask(this, false) {

                    @Override
                    public Object loadData() {
                        return ActivityStatusManager.getInstance().sendPhoneCode(phone, 11, MyInfo.getUid(), true);
                    }

                    @Override
                    public void loadOK(View view, Object obj) {
                        BaseResponse response = (BaseResponse) obj;
                        if (response.isOK()) {
                            saveVerifyTime();
                            // The "phone" extra is the spaced field text, e.g. "138 1234 5678",
                            // not the stripped digits that were sent.
                            startActivity(new Intent(SettingBindMobileActivity.this, SettingVerifyPhoneCodeActivity.class).putExtra("type", bindType).putExtra("phone", binding.phoneInput.getText().toString()));
                        }
                    }
                };
            } else if (bindType == 1) {
                new AsyncLoadTask(this, false) {

                    @Override
                    public Object loadData() {
                        return ActivityStatusManager.getInstance().requestPhoneCode(phone, 4, true);
                    }

                    @Override
                    public void loadOK(View view, Object obj) {
                        BaseResponse response = (BaseResponse) obj;
                        if (response.isOK()) {
                            saveVerifyTime();
                            startActivity(new Intent(SettingBindMobileActivity.this, SettingVerifyPhoneCodeActivity.class).putExtra("type", bindType).putExtra("is_first_bind", isFirstBind).putExtra("source_type", sourceType).putExtra("phone", binding.phoneInput.getText().toString()));
                        }
                    }
                };
            } else if (bindType == 3) {
                Analytics.track("rl_find_password_next");
                new AsyncLoadTask(this, false) {

                    @Override
                    public Object loadData() {
                        return ActivityStatusManager.getInstance().requestPhoneCode(phone, 3, true);
                    }

                    @Override
                    public void loadOK(View view, Object obj) {
                        BaseResponse response = (BaseResponse) obj;
                        if (response.isOK()) {
                            saveVerifyTime();
                            startActivity(new Intent(SettingBindMobileActivity.this, SettingVerifyPhoneCodeActivity.class).putExtra("type", bindType).putExtra("phone", binding.phoneInput.getText().toString()));
                        }
                    }
                };
            }

        }
    }

    /**
     * Records the send time under VERIFY_PHONE_CODE_TIME; SettingModifyPwdActivity writes the same
     * key after its own code request.
     */
    public final void saveVerifyTime() {
        PrefUtil.putLong("VERIFY_PHONE_CODE_TIME", System.currentTimeMillis());
    }

    /**
     * Only type 3 logs the rl_find_password_cancel event before closing.
     */
    public void onClickBack(View v) {
        if (bindType == 3)
            Analytics.track("rl_find_password_cancel");
        finish();
    }
}
