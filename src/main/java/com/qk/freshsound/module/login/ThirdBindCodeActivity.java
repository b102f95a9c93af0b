/*
 * Runs the second step of phone binding after a third-party sign-in. It shows the number passed
 * from the first screen, collects a six-digit SMS code, and then either binds the phone to the
 * logged-in account or registers a new account from the third-party profile. A one-second handler
 * loop drives the resend countdown from a timestamp kept in preferences under the same key the
 * first screen writes, so the countdown carries over between the two screens. Typing the sixth
 * digit triggers submit. A successful registration then either completes the profile through
 * uploadHead, opens RegisterInfoActivity, or goes home. Avatar files are generated in the
 * background when the screen starts and deleted in onCleanUp.
 */
package com.qk.freshsound.module.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.profile.ProfileInfo;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountBinder;
import unnamed.ActivityStatusManager;
import unnamed.Analytics;
import unnamed.BaseResponse;
import unnamed.AsyncLoadTask;
import unnamed.ImageUtils;
import unnamed.InputValidator;
import unnamed.KeyboardUtil;
import unnamed.PrefUtil;
import unnamed.ProfileManager;
import unnamed.TaskExecutor;
import unnamed.ToastUtil;
import unnamed.UserApi;
import unnamed.ViewDelegateHelper;

public class ThirdBindCodeActivity extends MyActivity {
    /** 手机 */
    public TextView phoneText;
    /** 验证码 */
    public EditText codeInput;
    /** 获取验证码  */
    public TextView getCodeText;

    /** 验证码输入框 List */
    public TextView[] codeViews = new TextView[6];

    /** 验证码 */
    public String code;

    /** 手机号码 */
    public String phoneNumber;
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

    /** 原头像文件 */
    public File headFile;

    /** 裁剪后的头像文件 */
    public File headCropFile;

    /** 去掉空格后的手机号码 */
    public String bindPhone;

    /**
     * Copies the phone number and third-party login data from the starting intent into fields and
     * always accepts the intent; missing string extras stay null and missing ints become 0.
     */
    @Override
    public boolean isIntentValid(Intent intent) {
        phoneNumber = intent.getStringExtra("phone");

        type = getIntent().getIntExtra("type", 0);
        accessToken = getIntent().getStringExtra("accessToken");
        account = getIntent().getStringExtra("account");
        unionId = getIntent().getStringExtra("unionId");
        name = getIntent().getStringExtra("name");
        head = getIntent().getStringExtra("head");
        sex = getIntent().getIntExtra("sex", 0);
        return true;
    }

    @Override
    public void onHandleMessage(Message msg) {
        // Message 1 is the only one handled. Each run recomputes the remaining seconds from the
        // saved timestamp instead of decrementing a counter. For example, 15 seconds left shows
        // the countdown text and schedules the next tick one second later, while 0 restores the
        // label, re-enables the button and ends the loop.
        switch (msg.what) {
            case 1:
                int time = getRemainingCodeSeconds();
                if (time > 0) {
                    getCodeText.setText(time + "秒后重新获取验证码");
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    getCodeText.setText("获取验证码");
                    setGetCodeEnabled(true);
                }
                break;
        }
    }

    @Override
    public void onInitData() {
        setTitleBarText("");

        phoneText = (TextView) findViewById(R.id.phone);
        codeInput = (EditText) findViewById(R.id.code);
        getCodeText = (TextView) findViewById(R.id.code_hint);
        codeViews[0] = (TextView) findViewById(R.id.code_seg1);
        codeViews[1] = (TextView) findViewById(R.id.code_seg2);
        codeViews[2] = (TextView) findViewById(R.id.code_seg3);
        codeViews[3] = (TextView) findViewById(R.id.code_seg4);
        codeViews[4] = (TextView) findViewById(R.id.code_seg5);
        codeViews[5] = (TextView) findViewById(R.id.code_seg6);

        phoneText.setText(phoneNumber);

        // Starts the countdown at once from the time the previous screen saved when it sent the
        // code.
        handler.sendEmptyMessage(1); // 启动验证码时间倒计时
        codeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Redraws all six boxes on every change: it clears them, then puts one character
                // per box, so deleting a digit also blanks its box. For example, "123" fills boxes
                // 1 to 3 and leaves 4 to 6 empty.
                for (int i = 0; i < codeViews.length; i++) {
                    codeViews[i].setText("");
                }
                for (int i = 0; i < s.length(); i++) {
                    codeViews[i].setText(s.charAt(i) + "");
                }
                // Reaching six characters submits automatically; a failed registration clears the
                // input, so the next six digits trigger a new attempt.
                if (s.length() >= 6) {
                    submit();
                }
            }
        });
    }

    @Override
    public void onInitListener() {
        // Shows the keyboard, then builds the avatar files off the main thread so the registration
        // branch of submit can upload them.
        KeyboardUtil.showKeyboardDelayed(codeInput);

        // 在后台生成头像文件
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                //生成本地
                try {
                    // Loads the third-party avatar from head; the full bitmap is saved as headFile
                    // and a 350 by 350 scaled copy as headCropFile. If loading fails or throws,
                    // both fields stay null.
                    Bitmap bitmap = ImageUtils.getBitmapScaled(head);
                    if (null != bitmap) {
                        Bitmap thumbnail = ImageUtils.scaleBitmapTo(bitmap, 350f, 350f);
                        File file = ImageUtils.savePicToTemp("register_head", bitmap);
                        headFile = file;
                        file = ImageUtils.savePicToTemp("register_head_crop", thumbnail);
                        headCropFile = file;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after success or a caught exception, so the loading dialog is dismissed
                // either way.
                hideLoadingDialog();
            }
        });
    }

    /** 获取还剩多少秒验证码过期  */
    public final int getRemainingCodeSeconds() {
        // Seconds left of the 60-second resend window. A code sent 45.5 s ago gives 60 - 45 = 15,
        // and one sent 70 s ago gives -10, which is clamped to 0. With no saved time, the default
        // 0 makes the elapsed time very large, so the result is 0.
        long time = PrefUtil.getLong("BIND_PHONE_CODE_TIME", 0L);
        int second = 60 - (int) ((System.currentTimeMillis() - time) / 1000);
        if (second < 0) {
            second = 0;
        }
        return second;
    }

    /** 清楚验证码输入的值  */
    public final void clearCodeInput() {
        // Setting empty text fires the watcher, which blanks all six code boxes.
        codeInput.setText("");
        KeyboardUtil.showKeyboardDelayed(codeInput);
    }

    /** 上传头像 */
    public final void uploadHead() {
        // Regenerates the avatar files from head rather than using headFile and headCropFile,
        // uploads them, and sends the resulting URIs as a profile update.
        new AsyncLoadTask(self) {
            @Override
            public Object loadData() {
                File bigFile = null;// 头像图
                File smallFile = null;

                if (!TextUtils.isEmpty(head)) {
                    Bitmap bitmap = ImageUtils.getBitmapScaled(head);
                    if (null != bitmap) {
                        Bitmap thumbnail = ImageUtils.scaleBitmapTo(bitmap, 350f, 350f);
                        bigFile = ImageUtils.savePicToTemp("register_head", bitmap);
                        smallFile = ImageUtils.savePicToTemp("register_head_crop", thumbnail);
                    }
                }
                String headUri = null;
                JSONObject json = new JSONObject();
                try {
                    if (bigFile != null) {
                        // The full image is uploaded with 1 and the thumbnail with 2, as in the
                        // register call in submit. The thumbnail result replaces head, so head
                        // then holds the uploaded URI that loadOK stores.
                        headUri = UserApi.getInstance().uploadImage(bigFile, 1);
                    }
                    if (smallFile != null) {
                        head = UserApi.getInstance().uploadImage(smallFile, 2);
                    }

                    // Only non-empty URIs are put into the request, so an upload that returned
                    // nothing leaves that profile key out.
                    if (!TextUtils.isEmpty(headUri)) {
                        json.put("src_head", headUri);
                    }
                    if (!TextUtils.isEmpty(head)) {
                        json.put("head", head);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return ProfileManager.getInstance().updateProfile(json, false, true);
            }

            @Override
            public void loadOK(View view, Object result) {
                // updateProfile's result is read as a Long timestamp. A positive value counts as
                // success and is saved as the local profile's tms, together with head and sex,
                // before going home.
                long tms = (Long) result;
                if (tms > 0) {
                    ProfileInfo info = MyInfo.getProfile();
                    info.tms = tms;
                    info.head = head;
                    info.sex = sex; // 顺手保存性别
                    info.saveProfile();

                    // 跳转到首页
                    UserApi.getInstance().goHome(self);
                } else {
                    ToastUtil.show("资料更新失败");
                }
            }
        };
    }

    /** 保存最后一次请求验证码的时间 */
    public final void saveCodeTime() {
        // ThirdBindMobileActivity writes the same key, and getRemainingCodeSeconds measures the
        // countdown from it.
        PrefUtil.putLong("BIND_PHONE_CODE_TIME", System.currentTimeMillis());
    }

    /** 设置获取验证码按钮是否可点击 */
    public final void setGetCodeEnabled(boolean enabled) {
        getCodeText.setEnabled(enabled);
        // The disabled state is also shown by dimming the label to half opacity.
        getCodeText.setAlpha(enabled ? 1f : 0.5f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = 2;

        initContentView(R.layout.activity_set_code);
    }

    public void onClickEdit(View v) {
        finish();
    }

    public void onClickGetCode(View view) {
        requestCode();
    }

    /** 绑定或注册 */
    public final synchronized void submit() {
        Analytics.trackEvent("rl_binding_phone_click_login");
        KeyboardUtil.hideKeyboard(self);

        // Strips the display spaces, so "138 0013 8000" becomes "13800138000", because the
        // previous screen passes the number in its grouped form.
        bindPhone = phoneNumber.trim().replace(" ", "");
        code = codeInput.getText().toString();

        // 绑定手机号码
        if (ViewDelegateHelper.isLoggedIn() && !ViewDelegateHelper.isReady()) {
            // 正在绑定手机号
            new AsyncLoadTask(this, "正在绑定...") {
                // Bind path, taken when a user is logged in and ViewDelegateHelper.isReady() is
                // false. It binds bindPhone to the current uid using the typed code, and only a
                // true result continues to onBindPhoneSuccess.
                @Override
                public Object loadData() {
                    return AccountBinder.getInstance().bindPhone(MyInfo.getUid(), bindPhone, code, null, null);
                }

                @Override
                public void loadOK(View view, Object result) {
                    if ((Boolean) result) {
                        UserApi.getInstance().onBindPhoneSuccess(ThirdBindCodeActivity.this, true);
                    }
                }

            };
        } else {
            // 正在注册请稍候
            new AsyncLoadTask(self, "正在注册，请稍候...", false) {
                @Override
                public Object loadData() {
                    // Register path: uploads the avatar files made in onInitListener, then
                    // registers with the third-party credentials, the stripped phone, the code and
                    // a fixed date string.
                    String headUri = UserApi.getInstance().uploadImage(headFile, 1);
                    String smallHeadUri = UserApi.getInstance().uploadImage(headCropFile, 2);
                    return UserApi.getInstance().register(type, account, accessToken, unionId, bindPhone, "", name,
                            headUri, smallHeadUri, "1997-07-07", sex, code);
                }

                @Override
                public void loadOK(View view, Object result) {
                    // The register result is read as a RegisterBean, and the analytics status is
                    // reported as 1 on success and 0 otherwise.
                    RegisterBean bean = (RegisterBean) result;
                    Analytics.trackEventWithParam("rl_phone_vcode_complete", "status", bean.isOK() ? "1" : "0");
                    if (bean.isOK()) {
                        // 第一次访问，需要用户填写注册信息
                        if (bean.edit_flag == 1) {
                            // On a first visit (edit_flag 1), a third-party sex of 1 or 2 lets the
                            // profile be completed through uploadHead; any other value sends the
                            // user to RegisterInfoActivity instead.
                            if (sex == 1 || sex == 2) {
                                uploadHead();
                            } else {
                                Intent intent = new Intent(self, RegisterInfoActivity.class);
                                intent.putExtra("type", type);
                                intent.putExtra("account", account);
                                // The access token is handed over under the key "pwd".
                                intent.putExtra("pwd", accessToken);
                                intent.putExtra("name", name);
                                intent.putExtra("head", head);
                                intent.putExtra("sex", sex);
                                intent.putExtra("unionId", unionId);

                                // 绑定手机号码
                                intent.putExtra("bind_phone", bindPhone);
                                // The stripped phone and the typed code are forwarded along with
                                // the profile data.
                                intent.putExtra("vcode", code);
                                startActivity(intent);
                                // Closes this screen once the info form is opened.
                                finish();
                            }
                        } else {
                            // 跳转到首页
                            UserApi.getInstance().goHome(self);
                        }
                    } else {
                        // On failure, the server message is shown and the input is reset so a new
                        // code can be typed.
                        ToastUtil.show(bean.getError());
                        clearCodeInput();
                    }
                }
            };
        }
    }

    /** 请求验证码 */
    public final void requestCode() {
        Analytics.trackEvent("rl_binding_phone_click_get_vcode");
        // Reads the number from the label, which holds the grouped form, and strips spaces before
        // validating; an invalid number returns without touching the button.
        final String phone = phoneText.getText().toString().replaceAll(" ", "");
        if (!InputValidator.isValidPhone(phone)) {
            return;
        }
        // Disabled before the request so repeated taps do not send several codes. After a success
        // the countdown re-enables it; after a failure it is re-enabled at once.
        setGetCodeEnabled(false);
        new AsyncLoadTask(this, false) {
            @Override
            public Object loadData() {
                return ActivityStatusManager.getInstance().sendVerifyCode(phone, 4, 0L, type, true);
            }

            @Override
            public void loadOK(View view, Object result) {
                BaseResponse rf = (BaseResponse) result;
                if (rf.isOK()) {
                    ToastUtil.show("验证码已发送");
                    // 保存起始时间
                    saveCodeTime();
                    // Restarts the countdown from the newly saved timestamp.
                    handler.sendEmptyMessage(1);

                    // 清空之前输入的验证码
                    clearCodeInput();
                } else {
                    ToastUtil.show(rf.getError());
                    setGetCodeEnabled(true);
                }
            }
        };
    }

    @Override
    public void onCleanUp() {
        // Deletes the temporary avatar files; either may be null if generation never finished or
        // failed.
        if (null != headFile) {
            headFile.delete();
        }
        if (null != headCropFile) {
            headCropFile.delete();
        }
    }

    @Override
    public void overridePendingExitAnim() {
        overridePendingTransition(R.anim.scale_store_out, R.anim.scale_center_out);
    }
}
