/*
 * Checks a 6-digit code sent to a mailbox and then goes on according to the "type" extra. Type 0
 * saves the mailbox as bound and closes back through ActivityStack. Type 1 opens the new-password
 * screen with the phone and mailbox. Type 2 opens the mobile-binding screen with type 1. The same
 * type value is also sent to AccountBinder.verifyMailCode, so the server check and the next step
 * stay matched.
 */
package com.qk.freshsound.module.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qk.freshsound.databinding.ActivityVerifyMailboxCodeBinding;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.view.VerificationCodeView;

import unnamed.AccountBinder;
import unnamed.ActivityStack;
import unnamed.AsyncLoadTask;
import unnamed.DynamicStore;
import unnamed.ToastUtil;

/**
 * 邮箱验证码输入页
 */
public class SettingVerifyMailBoxCodeActivity extends MyActivity {
    public ActivityVerifyMailboxCodeBinding binding;
    public String mailbox;
    /**
     * Defaults to 0 when the extra is absent, which selects the binding wording and the
     * save-and-close path.
     */
    public int type;
    public String phone;

    @Override
    public boolean isIntentValid(Intent intent) {
        mailbox = getIntent().getStringExtra("mailbox");
        type = getIntent().getIntExtra("type",0);
        phone = getIntent().getStringExtra("phone");
        return true;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onInitData() {
        setTitleBarText("验证邮箱");
        if (type == 0) {
            binding.tipView.setText("邮箱绑定码已发送至" + mailbox);
        } else {
            binding.tipView.setText("邮箱验证码已发送至" + mailbox);
        }
        binding.codeInputView.init();
        binding.codeInputView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(final String code) {
                // The input view may report codes shorter than six digits. Those are ignored, and
                // no request is made until the code is complete.
                if (code.length() == 6) {
                    new AsyncLoadTask(SettingVerifyMailBoxCodeActivity.this, false) {

                        @Override
                        public Object loadData() {
                            return AccountBinder.getInstance().verifyMailCode(mailbox, code, type);
                        }

                        @Override
                        public void loadOK(View view, Object o) {
                            if ((Boolean) o) {
                                if (type == 0){
                                    // Only type 0 saves anything locally. Types 1 and 2 leave this
                                    // screen open underneath the next one.
                                    DynamicStore.saveBoundMailbox(mailbox);
                                    ToastUtil.showToast("绑定邮箱成功");
                                    finish();
                                    // The 7 here is the same value onCreate assigns to state
                                    // before super.onCreate. This screen finishes itself first,
                                    // then calls finishTo with that value.
                                    ActivityStack.finishTo(null,7);
                                } else if (type == 1){
                                    startActivity(new Intent(SettingVerifyMailBoxCodeActivity.this,SettingNewPwdActivity.class)
                                        .putExtra("phone",phone)
                                        .putExtra("mailbox",mailbox));
                                } else if (type == 2){
                                    startActivity(new Intent(SettingVerifyMailBoxCodeActivity.this,SettingBindMobileActivity.class).putExtra("type",1));
                                }
                            }
                        }
                    };
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        state =7;
        super.onCreate(savedInstanceState);
        binding = ActivityVerifyMailboxCodeBinding.inflate(getLayoutInflater());
        initBindingView(binding);
    }
}
