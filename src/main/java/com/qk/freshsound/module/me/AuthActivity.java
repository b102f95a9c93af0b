/*
 * Drives a four-step identity check behind one shared button, titleText, whose action depends on
 * the step field. initData loads the bound phone. With no number the screen stays at step 1, and
 * the button opens the phone-binding screen, whose bind_phone event triggers a reload. With a
 * number it moves to step 2, where a code requested through onClickGetCode is checked. Step 3
 * submits the name and ID card, and step 4 requires the agreement box to be ticked before handing
 * off to the realidentity flow, whose authListener reports the result and opens
 * AuthSuccessActivity; onClickBack walks the steps in reverse.
 */
package com.qk.freshsound.module.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.qk.freshsound.R;
import com.qk.freshsound.databinding.ActivityAuthBinding;
import com.qk.freshsound.gson.BindPhoneInfo;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.setting.SettingBindMobileActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountBinder;
import unnamed.ActivityStatusManager;
import unnamed.ApiRequests;
import unnamed.BaseResponse;
import unnamed.AsyncLoadTask;
import unnamed.EventMessage;
import unnamed.InputValidator;
import unnamed.JumpUtil;
import unnamed.ListDialog;
import unnamed.LogUtil;
import unnamed.PermissionUtils;
import unnamed.ToastUtil;
import unnamed.UrlBuilder;
import unnamed.ApiConnection;
import unnamed.UserDataManager;
import unnamed.WebNavigator;

public class AuthActivity extends MyActivity {
    public ActivityAuthBinding binding;
    /**
     * Changes only in loadBindPhone's callback (to 1 or 2), in the step 2 and step 3 success
     * callbacks (to 3 and 4), and in onClickBack; onClickNext and onClickBack both branch on it to
     * decide what the shared button and back key do.
     */
    private int step = 1;//进行当前第几步

    /**
     * Stays -1 unless source_type is 4, in which case it becomes 2. faceAuth receives 2 or else 0,
     * while startRealNameAuth and submitReport receive the raw value, so -1 reaches them for every
     * other source.
     */
    public int authMode = -1;

    /**
     * Holds the bound phone's actul_phone value, not the displayed number; the code is sent to it
     * and checked against it, and startRealNameAuth receives it.
     */
    private String phone;
    /**
     * realName and idCard are captured from codeInput and passwordInput in step 3 and reused in
     * step 4 and after a permission grant, so they are set before any startRealNameAuth call.
     */
    private String realName;
    private String idCard;
    /**
     * Read from source_type. A value of 4 changes the code prompt text and authMode, and the value
     * is forwarded to the phone-binding screen and to AuthSuccessActivity.
     */
    private int sourceType;
    /**
     * Wall-clock millis of the last successful code send. The countdown is derived from it rather
     * than decremented, so a late handler tick still shows the true remaining time.
     */
    private long codeSentTime = 0;

    @Override
    public void initView() {
        initTitle("实名认证", R.drawable.drawable_02d7);

        // In step 2 accountInput holds the verification code, so any non-empty text enables the
        // shared button.
        binding.accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.titleText.setEnabled(s.length() > 0);
            }
        });
        // codeInput and passwordInput are the step 3 name and ID card fields; each watcher
        // re-checks the other, so the button is enabled only while both are non-empty.
        binding.codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.titleText.setEnabled(s.length() > 0 && binding.passwordInput.length() > 0);

            }
        });
        binding.passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.titleText.setEnabled(s.length() > 0 && binding.codeInput.length() > 0);
            }
        });

        // The span offsets below index into this exact string: 6 to 14 covers the first bracketed
        // title (characters 6 through 13, brackets included), and 15 to 26 covers the second,
        // ending at the string length of 26, so any change to the wording means recounting them.
        String text = "勾选后即同意《鲜声直播协议》和《个人信息使用授权书》";
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebNavigator.getInstance().openUrl(self, ApiConnection.buildUrl("app/qk_protocol/anchor_xieyi.html?realgo=1"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Colours the link and removes the default underline; the second link uses the
                // same style.
                ds.setColor(0xff348BFF);
                ds.setUnderlineText(false);
            }
        }, 6, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebNavigator.getInstance().openUrl(self, ApiConnection.buildUrl("app/qk_fresh/personal_info_author.html"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xff348BFF);
                ds.setUnderlineText(false);
            }
        }, 15, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.actionText.setText(spannableString);
        // The transparent highlight hides the tap flash, and LinkMovementMethod is what makes the
        // ClickableSpans respond to touches.
        binding.actionText.setHighlightColor(Color.TRANSPARENT);
        binding.actionText.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public boolean parseIntent(Intent intent) {
        sourceType = intent.getIntExtra("source_type", 0);
        // Any other source leaves authMode at its default of -1.
        if (sourceType == 4) {
            this.authMode=2;
        }
        return true;
    }

    @Override
    public void initData() {
        loadBindPhone();

    }

    /**
     * Sets the starting step from the bind info. A non-empty number moves to step 2 with the
     * button disabled until a code is typed, an empty number shows the binding layout at step 1,
     * and a null result leaves the screen unchanged. onEvent calls it again after binding, so it
     * can reset the step.
     */
    private void loadBindPhone() {
        new AsyncLoadTask(this, false) {
            BindPhoneInfo bindPhoneInfo;

            @Override
            public Object loadData() {
                bindPhoneInfo = AccountBinder.getInstance().getBindPhoneInfo();
                return bindPhoneInfo;
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void loadOK(View loadView, Object data) {
                bindPhoneInfo = (BindPhoneInfo) data;
                if (bindPhoneInfo != null) {
                    if (!TextUtils.isEmpty(bindPhoneInfo.number)) {
                        // The displayed number only appears in the prompt text; actul_phone is
                        // kept for the requests.
                        phone = bindPhoneInfo.actul_phone;
                        binding.codeLayout.setVisibility(View.VISIBLE);
                        if (sourceType==4) {
                            binding.sendCodeText.setText("操作前需进行安全认证\n验证码发送至绑定手机号" + bindPhoneInfo.number);
                        } else {
                            binding.sendCodeText.setText("进行主播认证需先安全认证\n验证码发送至绑定手机号" + bindPhoneInfo.number);
                        }
                        binding.titleText.setText("下一步");
                        binding.titleText.setEnabled(false);
                        step = 2;
                    } else {
                        binding.passwordLayout.setVisibility(View.VISIBLE);
                        binding.titleText.setText("绑定手机号");
                        step = 1;
                    }
                }
            }
        };
    }

    /**
     * Acts on the current step. Steps 2 and 3 advance step only when the server reports success,
     * so a failed check leaves the user on the same step to retry.
     */
    public void onClickNext(View v) {
        if (step == 1) {
            startActivity(new Intent(this, SettingBindMobileActivity.class).putExtra("type", 1)
                    .putExtra("is_first_bind", true).putExtra("source_type", sourceType));
        } else if (step == 2) {
            // The code is read from accountInput, the field whose watcher enables the button for
            // this step.
            String code = binding.accountInput.getText().toString();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show("请输入验证码");
                return;
            }
            new AsyncLoadTask(self, false) {
                @Override
                public Object loadData() {
                    // Uses the same type 5 as the sendVerifyCode call in onClickGetCode.
                    return UrlBuilder.isSuccess(ApiRequests.checkVcode(phone, code, 5), true);
                }

                @Override
                public void loadOK(View loadView, Object data) {
                    if ((Boolean) data) {
                        binding.submitLayout.setVisibility(View.VISIBLE);
                        binding.codeLayout.setVisibility(View.GONE);
                        binding.leftIcon.setImageResource(R.drawable.drawable_02d8);
                        binding.clearIcon.setImageResource(R.drawable.drawable_02da);
                        binding.dividerTop.setBackgroundColor(getResources().getColor(R.color.color_0093));
                        // Stays disabled until both step 3 fields are non-empty, as enforced by
                        // the codeInput and passwordInput watchers.
                        binding.titleText.setEnabled(false);
                        step = 3;
                    }
                }
            };
        } else if (step == 3) {
            realName = binding.codeInput.getText().toString();
            idCard = binding.passwordInput.getText().toString();
            // If either check fails, nothing is sent and step stays at 3.
            if (InputValidator.isValidName(realName) && InputValidator.isValidIdCard(idCard)) {
                new AsyncLoadTask(self, "认证中...") {
                    @Override
                    public Object loadData() {
                        // authMode is narrowed here: 2 stays 2, and anything else, including the
                        // default -1, is sent as 0.
                        return UrlBuilder.isSuccess(ApiRequests.faceAuth(MyInfo.getUid(), idCard, realName,authMode==2?authMode:0), true);
                    }

                    @Override
                    public void loadOK(View loadView, Object data) {
                        if ((Boolean) data) {
                            binding.accountLayout.setVisibility(View.VISIBLE);
                            binding.submitLayout.setVisibility(View.GONE);
                            binding.clearIcon.setImageResource(R.drawable.drawable_02d8);
                            binding.rightIcon.setImageResource(R.drawable.drawable_02dc);
                            binding.dividerBottom.setBackgroundColor(getResources().getColor(R.color.color_0093));
                            binding.titleText.setText("同意授权，并继续");
                            // Stays disabled until the agreement box is ticked; the checkbox
                            // listener set in onCreate enables it.
                            binding.titleText.setEnabled(false);
                            step = 4;
                        }
                    }
                };
            }

        } else if (step == 4) {
            boolean checked = binding.agreementCheckBox.isChecked();
            if (checked) {
                // Hands realName, idCard and phone to the identity flow, with authListener
                // receiving the outcome; onRequestPermissionsResult repeats this same call after a
                // grant.
                JumpUtil.startRealNameAuth(self, realName, idCard, phone,authMode,authListener);
            } else {
                ToastUtil.show("请勾选个人信息使用授权书");
            }
        }
    }

    /**
     * On a pass, the listener needs authInfo stored on UserDataManager and submits it with
     * authMode. Only a true result shows success, opens AuthSuccessActivity with the same
     * sourceType and closes this screen. A missing authInfo or any non-pass result shows a toast
     * and logs the code.
     */
    private RPEventListener authListener = new RPEventListener() {
        @Override
        public void onFinish(RPResult auditResult, String code, String message) {
            if (auditResult == RPResult.AUDIT_PASS) {
                if (!TextUtils.isEmpty(UserDataManager.getInstance().authInfo)) {
                    new AsyncLoadTask(self, false) {
                        @Override
                        public Object loadData() {
                            return UserDataManager.getInstance().submitReport(UserDataManager.getInstance().authInfo, false, authMode);
                        }

                        @Override
                        public void loadOK(View loadView, Object data) {
                            if ((Boolean) data) {
                                ToastUtil.show("认证成功");
                                startActivity(new Intent(self, AuthSuccessActivity.class)
                                        .putExtra("source_type", sourceType));
                                finish();
                            }
                        }
                    };
                } else {
                    ToastUtil.show("认证数据丢失");
                    LogUtil.e(tag2, "认证数据丢失");
                }
            } else {
                ToastUtil.show("认证失败 " + auditResult.code);
                LogUtil.e(tag2, "认证失败 " + auditResult.code + " " + auditResult.message);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration here is what lets onEvent receive bind_phone events.
        registerEventBus();
        binding = ActivityAuthBinding.inflate(getLayoutInflater());
        setViewBinding(binding);
        // The shared button mirrors the checkbox, whichever step is showing: ticking enables it
        // and unticking disables it.
        binding.agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    binding.titleText.setEnabled(true);
                } else {
                    binding.titleText.setEnabled(false);
                }
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage eventMessage) {
        // Hides the binding layout and reloads the bind info, which moves the screen to step 2
        // when a number comes back.
        if (eventMessage.type.equals("bind_phone")) {
            binding.passwordLayout.setVisibility(View.GONE);
            loadBindPhone();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 1 is a one-second countdown tick. Each tick recomputes the seconds left and
        // reschedules itself until the count reaches 0, then restores the label and re-enables it.
        // A shown tick replaces the label with text like 48s, which lacks 获取, so the final label
        // is 重发验证码; 获取验证码 is kept only if the first tick already finds 0 seconds.
        if (msg.what == 1) {
            int seconds = getRemainingSeconds();
            if (seconds > 0) {
                binding.tipText.setText(seconds + "s");
                handler.sendEmptyMessageDelayed(1, 1000);
            } else {
                binding.tipText.setText(binding.tipText.getText().toString().contains("获取") ? "获取验证码" : "重发验证码");
                binding.tipText.setEnabled(true);
            }
        }
    }

    public void onClickGetCode(View v) {
        // An invalid phone does nothing. The label is disabled before the request so taps don't
        // start more sends while one is pending, and a non-OK response enables it again.
        if (InputValidator.isValidPhone(phone)) {
            binding.tipText.setEnabled(false);
            new AsyncLoadTask(this) {

                @Override
                public Object loadData() {
                    return ActivityStatusManager.getInstance().sendVerifyCode(phone, 5, true);
                }

                @Override
                public void loadOK(View loadView, Object data) {
                    if (((BaseResponse) data).isOK()) {
                        ToastUtil.show("验证码已发送");
                        // The send time is recorded before the first tick, so the countdown starts
                        // from 60.
                        recordCodeSentTime();
                        handler.sendEmptyMessage(1);
                    } else {
                        binding.tipText.setEnabled(true);
                    }
                }

                @Override
                public void loadFail(View loadView) {
                }
            };

        }
    }

    @Override
    public void onClickTopRight(View v) {
        finish();
    }

    @Override
    public void onClickBack(boolean leftKey) {
        // Steps 1 and 2 close the screen. Steps 3 and 4 undo the view changes of their forward
        // transition, drop back one step, and enable the button directly instead of waiting for a
        // watcher.
        if (step == 1) {
            finish();
        } else if (step == 2) {
            finish();
            step = 1;
        } else if (step == 3) {
            binding.submitLayout.setVisibility(View.GONE);
            binding.codeLayout.setVisibility(View.VISIBLE);
            binding.leftIcon.setImageResource(R.drawable.drawable_02d9);
            binding.clearIcon.setImageResource(R.drawable.drawable_02db);

            binding.dividerTop.setBackgroundColor(getResources().getColor(R.color.color_007d));
            binding.titleText.setText("下一步");
            binding.titleText.setEnabled(true);
            step = 2;
        } else if (step == 4) {
            binding.accountLayout.setVisibility(View.GONE);
            binding.submitLayout.setVisibility(View.VISIBLE);
            binding.clearIcon.setImageResource(R.drawable.drawable_02da);
            binding.rightIcon.setImageResource(R.drawable.drawable_02dd);
            binding.dividerBottom.setBackgroundColor(getResources().getColor(R.color.color_007d));
            binding.titleText.setText("下一步");
            binding.titleText.setEnabled(true);

            step = 3;
        }
    }

    private void recordCodeSentTime() {
        codeSentTime = System.currentTimeMillis();
    }

    /**
     * Returns the whole seconds left of a 60-second window from codeSentTime, clamped at 0. A code
     * sent 12.7 s ago gives 60 - 12 = 48; one sent 75 s ago gives -15, which is returned as 0.
     */
    private int getRemainingSeconds() {
        long currentTime = System.currentTimeMillis();
        int elapsedSeconds = (int) ((currentTime - codeSentTime) / 1000);
        int remainingSeconds = 60 - elapsedSeconds;
        return remainingSeconds < 0 ? 0 : remainingSeconds;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2 is handled. On a full grant, the step 4 hand-off is retried with the
        // stored values. If the request is denied and no rationale should be shown for the first
        // permission, a dialog about camera and storage access appears instead.
        if (requestCode == 2) {
            if (PermissionUtils.isAllGranted(grantResults)) {
                JumpUtil.startRealNameAuth(self, realName, idCard, phone,authMode,authListener);
            } else {
                boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(self, permissions[0]);
                if (!showRequestPermission) {
                    // 如果不再提示权限时的展示对话框
                    ListDialog.createPermissionDialog(self, "拍照、读写手机存储", true).show();
                }
            }
        }
    }
}
