/*
 * Checks an SMS code sent to a phone number, with four flows selected by the "type" extra. Type 1
 * binds the phone through AccountBinder. Type 3 checks the code for a password reset and opens
 * SettingNewPwdActivity. Types 0 and 2 check the code with the fixed value 11 and then open mobile
 * or mailbox binding. A resend countdown keeps the last send time in PrefUtil under one key, and
 * onHandleMessage re-posts message 1 every second until remainingSeconds reaches 0. For types 0
 * and 3, setupMailboxOption can also offer a switch to mailbox verification.
 */
package com.qk.freshsound.module.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.qk.freshsound.databinding.ActivityVerifyPhoneCodeBinding;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.view.VerificationCodeView;

import org.greenrobot.eventbus.EventBus;

import unnamed.AccountBinder;
import unnamed.ActivityStack;
import unnamed.ActivityStatusManager;
import unnamed.ApiRequests;
import unnamed.BaseResponse;
import unnamed.Analytics;
import unnamed.AsyncLoadTask;
import unnamed.DynamicStore;
import unnamed.EventMessage;
import unnamed.InputValidator;
import unnamed.PrefUtil;
import unnamed.ToastUtil;
import unnamed.UrlBuilder;

public class SettingVerifyPhoneCodeActivity extends MyActivity {
    public int type;
    public ActivityVerifyPhoneCodeBinding binding;
    public String phone;
    /**
     * This is the phone with spaces removed, and it is what every request uses. The raw phone is
     * only shown in the tip text. It stays null when no phone extra is given.
     */
    public String cleanPhone;
    public boolean isFirstBind;
    /**
     * A value above 0 makes a first-time bind post a "bind_phone" event on EventBus.
     */
    public int sourceType;//绑定手机的来源

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = 7;
        binding = ActivityVerifyPhoneCodeBinding.inflate(getLayoutInflater());
        initBindingView(binding);
        initWindow();
    }

    @Override
    public boolean isIntentValid(Intent intent) {
        type = getIntent().getIntExtra("type", 0);
        isFirstBind = getIntent().getBooleanExtra("is_first_bind", false);
        sourceType = getIntent().getIntExtra("source_type", 0);
        phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            cleanPhone = phone.replace(" ", "");
        }
        return true;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onInitData() {
        setTitleBarText("验证手机号");
        switch (type) {
            case 0:
                binding.tipView.setText("验证码已发送至 +86 " + phone);
                // The number passed on is the mailbox screen's type. Here 2 leads to
                // SettingBindMobileActivity, while 1 (used for type 3) leads to
                // SettingNewPwdActivity.
                setupMailboxOption(2);
                break;
            case 1:
                binding.tipView.setText("验证码已发送至 +86 " + phone);
                binding.backView.setVisibility(View.VISIBLE);
                binding.backView.setOnClickListener(this::onBackClicked);
                break;
            case 2:
                binding.tipView.setText("为了您的账号安全，请验证已绑定手机号，\n验证码已发送至 +86 " + phone);
                break;
            case 3:
                binding.tipView.setText("验证码已发送至 +86 " + phone);
                setupMailboxOption(1);
                break;
            default:
                break;
        }

        binding.codeInputView.init();
        binding.codeInputView.setOnCodeFinishListener(codeListener);
        // No send time is saved here. The countdown continues from whatever time the last send
        // stored under the shared preference key. If that was over 60 seconds ago, the send view
        // is re-enabled on the first tick.
        startCountdown();
        binding.sendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitVerify();
            }
        });
    }

    private void onBackClicked(View v) {
        finish();
    }

    public VerificationCodeView.OnCodeFinishListener codeListener = new VerificationCodeView.OnCodeFinishListener() {
        @Override
        public void onComplete(final String code) {
            if (code.length() == 6) {
                if (type == 1) {
                    new AsyncLoadTask(self, false) {
                        @Override
                        public Object loadData() {
                            // Only type 1 binds directly. The last two arguments are passed as
                            // null.
                            return AccountBinder.getInstance().bindPhone(MyInfo.getUid(), cleanPhone, code, null, null);
                        }

                        @Override
                        public void loadOK(View view, Object o) {
                            if ((Boolean) o) {
                                // The stored phone is masked. Characters 0–2 are kept, four
                                // asterisks are added, and the text from index 7 on is appended,
                                // so "12345678901" becomes "123****8901". A cleanPhone shorter
                                // than 7 characters would throw here.
                                DynamicStore.saveBoundPhone(cleanPhone.substring(0, 3) + "****" + cleanPhone.substring(7));
                                if (isFirstBind) {
                                    if (sourceType > 0) {
                                        EventBus.getDefault().post(new EventMessage("bind_phone", ""));
                                    }
                                    ToastUtil.showToast("绑定成功");
                                } else {
                                    ToastUtil.showToast("更换成功");
                                }
                                finish();
                                // Same exit as the mailbox screen: this activity finishes, then
                                // ActivityStack is asked to finish to the value 7 that onCreate
                                // stored in state.
                                ActivityStack.finishTo(null,7);
                            }
                        }
                    };
                }else if (type == 3){
                    new AsyncLoadTask(SettingVerifyPhoneCodeActivity.this, false) {
                        @Override
                        public Object loadData() {
                            // Type 3 sends its own type as the check code, while types 0 and 2
                            // below both use 11. The value must match the purpose used when the
                            // SMS was sent in submitVerify.
                            return UrlBuilder.build(ApiRequests.checkVcode(cleanPhone, code, type), true);
                        }

                        @Override
                        public void loadOK(View view, Object o) {
                            if ((Boolean) o) {
                                startActivity(new Intent(SettingVerifyPhoneCodeActivity.this,SettingNewPwdActivity.class)
                                    .putExtra("phone",cleanPhone));
                            }
                        }
                    };

                } else {
                    new AsyncLoadTask(SettingVerifyPhoneCodeActivity.this, false) {
                        @Override
                        public Object loadData() {
                            // Types 0 and 2 share this check. The type only decides which screen
                            // opens after a true result.
                            return UrlBuilder.build(ApiRequests.checkVcode(cleanPhone, code, 11), true);
                        }

                        @Override
                        public void loadOK(View view, Object o) {
                            if ((Boolean) o) {
                                if (type == 0){
                                    startActivity(new Intent(SettingVerifyPhoneCodeActivity.this, SettingBindMobileActivity.class).putExtra("type", 1));
                                }else if (type == 2){
                                    openActivity(SettingBindMailBoxActivity.class);
                                }
                            }
                        }
                    };
                }
            }
        }
    };

    /**
     * 校验手机号后重新获取验证码
     */
    public final void submitVerify() {
        // This returns early without sending when the phone fails validation, including when
        // cleanPhone is null.
        if (!InputValidator.checkPhone(cleanPhone, true)) {
            return;
        }
        // Each branch asks for a new SMS with a different purpose value: 11 with the user id for
        // types 0 and 2, 4 for type 1, and 3 for type 3. Any other type sends nothing.
        if (type == 0 || type == 2) {
            new AsyncLoadTask(this, false) {
                @Override
                public Object loadData() {
                    return ActivityStatusManager.getInstance().verifyCodeForUid(cleanPhone, 11, MyInfo.getUid(), true);
                }

                @Override
                public void loadOK(View view, Object o) {
                    if (((BaseResponse) o).isOK()) {
                        // The send time is saved before the countdown starts, so remainingSeconds
                        // counts from this request. A failed request leaves both unchanged.
                        saveSendTime();
                        startCountdown();
                    }
                }
            };
        } else if (type == 1) {
            new AsyncLoadTask(this, false) {
                @Override
                public Object loadData() {
                    return ActivityStatusManager.getInstance().verifyCode(cleanPhone, 4, true);
                }

                @Override
                public void loadOK(View view, Object o) {
                    if (((BaseResponse) o).isOK()) {
                        saveSendTime();
                        startCountdown();
                    }
                }
            };
        } else if (type == 3) {
            Analytics.trackEvent("rl_find_password_next");
            new AsyncLoadTask(this, false) {
                @Override
                public Object loadData() {
                    return ActivityStatusManager.getInstance().verifyCode(cleanPhone, 3, true);
                }

                @Override
                public void loadOK(View view, Object o) {
                    if (((BaseResponse) o).isOK()) {
                        saveSendTime();
                        startCountdown();
                    }
                }
            };
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        if (msg.what == 1) {
            int remainSec = remainingSeconds();
            if (remainSec > 0) {
                // While time remains, the view shows the seconds left and the same message is
                // re-posted one second later. The chain stops once the count reaches 0, when the
                // view is reset and enabled again.
                binding.sendCodeView.setText(remainSec + "秒后重新获取验证码");
                handler.sendEmptyMessageDelayed(1, 1000);
            } else {
                binding.sendCodeView.setText("获取验证码");
                binding.sendCodeView.setEnabled(true);
            }
        }
    }

    public final int remainingSeconds() {
        long time = PrefUtil.getLong("VERIFY_PHONE_CODE_TIME", 0);
        long currentTimeMillis = System.currentTimeMillis();
        // Elapsed whole seconds are subtracted from a 60-second window. A send 15.4 seconds ago
        // gives 15400 / 1000 = 15 and so 45 seconds. If no time was ever saved, the default 0
        // makes the elapsed time huge, and the result is clamped to 0.
        int second = 60 - (int) ((currentTimeMillis - time) / 1000);
        if (second < 0) {
            second = 0;
        }
        return second;
    }

    public final void saveSendTime() {
        long currentTimeMillis = System.currentTimeMillis();
        // The key is shared with any other screen that reads it. A send made elsewhere therefore
        // also limits resends here.
        PrefUtil.putLong("VERIFY_PHONE_CODE_TIME", currentTimeMillis);
    }

    public final void startCountdown() {
        handler.sendEmptyMessage(1);
        // The send view is disabled here. It is only re-enabled in onHandleMessage once
        // remainingSeconds returns 0.
        binding.sendCodeView.setEnabled(false);
    }


    /**
     * The parameter hides the type field. Inside, type means the mailbox screen's type and is
     * passed on unchanged in the "type" extra.
     */
    public final void setupMailboxOption(int type) {
        new AsyncLoadTask(this, false) {

            @Override
            public Object loadData() {
                return AccountBinder.getInstance().queryMailbox(cleanPhone);
            }

            @Override
            public void loadOK(View view, Object o) {
                String mailbox = (String) o;
                // The mailbox view stays hidden unless the server returns a non-empty address for
                // this phone.
                if (!TextUtils.isEmpty(mailbox)) {
                    binding.mailboxView.setVisibility(View.VISIBLE);
                    binding.mailboxView.setOnClickListener(v -> openMailVerify(mailbox, type, v));
                }
            }

            private void openMailVerify(String mailbox, int type, View v) {
                new AsyncLoadTask(SettingVerifyPhoneCodeActivity.this, true) {
                    @Override
                    public Object loadData() {
                        // The mail code is always requested with 2, whichever type is forwarded.
                        // The mailbox screen only opens after the response reports success. A
                        // failure shows the response's error text, and a null response does
                        // nothing.
                        return AccountBinder.getInstance().sendMailCode(mailbox, 2);
                    }

                    @Override
                    public void loadOK(View view, Object o) {
                        BaseResponse response2 = (BaseResponse) o;
                        if (response2 != null) {
                            if (response2.isOK()) {
                                startActivity(new Intent(SettingVerifyPhoneCodeActivity.this, SettingVerifyMailBoxCodeActivity.class)
                                        .putExtra("type", type)
                                        .putExtra("mailbox", mailbox)
                                        .putExtra("phone", cleanPhone));
                            } else {
                                ToastUtil.showToast(response2.getError());
                            }
                        }
                    }
                };
            }
        };
    }

}
