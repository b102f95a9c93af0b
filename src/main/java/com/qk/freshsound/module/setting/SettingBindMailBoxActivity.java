/*
 * Collects a mailbox address, asks AccountBinder to send a verification code to it, and on success
 * opens SettingVerifyMailBoxCodeActivity with the address passed as the "mailbox" extra. onCreate
 * inflates the layout binding, and onInitData wires the text watcher and the action button. The
 * watcher keeps the button enabled only while the input holds something other than spaces. The
 * request runs in an AsyncLoadTask, and the object returned by loadData is handled in loadOK.
 */
package com.qk.freshsound.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.qk.freshsound.databinding.ActivityBindMailboxBinding;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.AccountBinder;
import unnamed.BaseResponse;
import unnamed.AsyncLoadTask;
import unnamed.ToastUtil;

public class SettingBindMailBoxActivity extends MyActivity {
    public ActivityBindMailboxBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = 7;
        binding = ActivityBindMailboxBinding.inflate(getLayoutInflater());
        initBindingView(binding);
    }

    @Override
    public void onInitData() {
        setTitleBarText("绑定邮箱");
        binding.inputEdit.addTextChangedListener(textWatcher);
        binding.actionText.setOnClickListener(this::requestMailCode);
    }

    public TextWatcher textWatcher = new TextWatcher () {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable edit) {
            String phone = edit.toString().trim();
            phone = phone.replace(" ", "");
            if (phone.length() > 0) {
                binding.actionText.setEnabled(true);
            } else {
                binding.actionText.setEnabled(false);
            }
        }
    };

    /**
     * Reads the trimmed address once, so edits made while the request runs don't change what is
     * sent or forwarded. A null response is ignored without feedback; a non-OK one shows its error
     * text as a toast and keeps this screen open.
     */
    private void requestMailCode(View v) {
        String mailbox = binding.inputEdit.getText().toString().trim();

        new AsyncLoadTask(this, false) {

            @Override
            public Object loadData() {
                return AccountBinder.getInstance().sendMailCode(mailbox, 0);
            }

            @Override
            public void loadOK(View view, Object obj) {
                BaseResponse response = (BaseResponse) obj;
                if (response != null) {
                    if (response.isOK()) {
                        startActivity(new Intent(SettingBindMailBoxActivity.this, SettingVerifyMailBoxCodeActivity.class).putExtra("mailbox", mailbox));
                    } else {
                        ToastUtil.show(response.getError());
                    }
                }
            }
        };
    }

}
