/*
 * Drives the phone-number one-tap flow. PhoneNumberAuthHelper sends each token result to
 * tokenListener, which parses it into a TokenRet and either hands the token to onTokenReady or
 * falls back. loginType picks the branch throughout: 3 binds the phone, or registers when nobody
 * is logged in, through bindPhone; 2 logs in through loginWithOneKey; any other value makes the
 * token and fallback paths do nothing. Failures end in handleFallback, which opens the bind-phone
 * dialog for type 3 or leaves the page through exitLogin for type 2. registerInfo, loginType and
 * isChangingPhone are read on these paths, so they must be filled in before a token arrives.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.login.RegisterBean;
import com.qk.freshsound.module.login.RegisterInfoActivity;
import com.qk.freshsound.module.profile.ProfileInfo;
import com.qk.lib.common.BaseApplication;

import java.io.File;

import org.json.JSONException;

public class OneKeyManager {
    /**
     * Single shared instance; getInstance rebinds activity on each call, so callbacks use the
     * activity that asked last.
     */
    public static OneKeyManager instance;
    public MyActivity activity;
    public RegisterInfo registerInfo;
    public PhoneNumberAuthHelper authHelper;
    public int loginType;
    public boolean isChangingPhone;
    /**
     * Holds the last code reported by the auth page's UI click listener, not a login token; each
     * click overwrites it, and onTokenFailed compares it with 700002.
     */
    public String token = "";
    public String head;
    public int sex;

    public TokenResultListener tokenListener = new TokenResultListener() {
        @Override
        public void onTokenFailed(final String result) {
            activity.hideLoadingDialog();

            LogUtil.debug("OneKeyManager", "onTokenFailed:" + result);
            TimeUtil.post(new Runnable() {
                @Override
                public void run() {
                    authHelper.hideLoginLoading();
                    // A parse failure leaves tokenRet null, which goes to handleFallback like any
                    // unlisted code.
                    TokenRet tokenRet = null;
                    try {
                        tokenRet = JSON.parseObject(result, TokenRet.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (tokenRet != null) {
                        // Code 700000 exits the login page; 600011 falls back unless the last UI
                        // click code was 700002, in which case only a toast is shown and the page
                        // stays open.
                        if ("700000".equals(tokenRet.getCode())) {
                            exitLogin();
                        } else if ("600011".equals(tokenRet.getCode())) {
                            if (token.equals("700002")) {
                                ToastUtil.show("一键登录授权失败，请切换到其它登录方式");
                            } else {
                                handleFallback();
                            }
                        } else {
                            handleFallback();
                        }
                    } else {
                        handleFallback();
                    }
                }
            });
        }

        @Override
        public void onTokenSuccess(final String result) {
            activity.hideLoadingDialog();

            // The result carries the login token, so it is not written to the log.
            LogUtil.debug("OneKeyManager", "onTokenSuccess");
            TimeUtil.post(new Runnable() {
                @Override
                public void run() {
                    TokenRet tokenRet = null;
                    try {
                        tokenRet = JSON.parseObject(result, TokenRet.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (tokenRet != null) {
                        // Code 600001 is passed over with no action; only 600000 carries a token
                        // to onTokenReady, and any other code falls back.
                        if (!tokenRet.getCode().equals("600001")) {
                            if (tokenRet.getCode().equals("600000")) {
                                // This local shadows the token field, which keeps the UI click
                                // code.
                                String token = tokenRet.getToken();
                                onTokenReady(token);
                            } else {
                                handleFallback();
                            }
                        }
                    } else {
                        handleFallback();
                    }
                }
            });
        }
    };

    public OneKeyManager(MyActivity activity) {
        LogUtil.debug("mActivity", "" + this.activity);
        this.activity = activity;

        registerInfo = new RegisterInfo();

        // The helper is created with tokenListener, so every token result comes back through that
        // one listener.
        authHelper = PhoneNumberAuthHelper.getInstance(activity.getApplicationContext(),
                tokenListener);
        authHelper.setAuthSDKInfo("YOUR_AUTH_SDK_INFO");
        authHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, JSONObject jsonObj) {
                token = code;
            }
        });

        // SDK logging is switched on only for debug builds.
        if (BaseApplication.isDebug()) {
            authHelper.setLoggerEnable(true);
        }
    }

    /**
     * Unsynchronized lazy creation; the helper is built once from the first caller's application
     * context, and later calls only replace activity.
     */
    public static OneKeyManager getInstance(MyActivity context) {
        if (instance == null) {
            instance = new OneKeyManager(context);
        }
        instance.activity = context;
        return instance;
    }

    public boolean isEnvAvailable() {
        return authHelper.checkEnvAvailable();
    }

    public void bindPhone(final String authToken) {
        Analytics.track("rl_bindingphone_click_onekey_bind");

        // A logged-in user binds the token to the current uid; otherwise the token completes a new
        // registration built from registerInfo.
        if (ViewDelegateHelper.isLoggedIn()) {
            final String bindKey = AppConfig.getBindKey();
            new AsyncLoadTask(activity, "正在绑定...") {
                @Override
                public Object loadData() {
                    return AccountBinder.getInstance().bindOneKey(MyInfo.getUid(), authToken, bindKey);
                }

                @Override
                public void loadOK(View view, Object data) {
                    authHelper.hideLoginLoading();

                    // A false result only leaves the loading state hidden; the login page stays
                    // open.
                    boolean isOk = (Boolean) data;
                    if (isOk) {
                        UserApi.getInstance().onLoginSuccess(activity, true);
                        authHelper.quitLoginPage();
                    }
                }


            };
        } else {
            // 注册
            new AsyncLoadTask(activity, false) {
                @Override
                public Object loadData() {
                    // Avatar files come from registerInfo.head: the scaled bitmap and a 350x350
                    // copy, each saved to a temp file. If loading throws, both stay null and are
                    // still passed to uploadHead.
                    File head = null;
                    File headCrop = null;
                    try {
                        Bitmap bitmap = ImageUtils.getBitmapScaled(
                                registerInfo.head);
                        if (bitmap != null) {
                            Bitmap bitmapCrop = ImageUtils.scaleBitmapTo(bitmap, 350, 350);
                            head = ImageUtils.savePicToTemp("register_head", bitmap);
                            headCrop = ImageUtils.savePicToTemp("register_head_crop", bitmapCrop);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String headUrl = UserApi.getInstance().uploadHead(head, 1);
                    String headCropUrl = UserApi.getInstance().uploadHead(headCrop, 2);
                    // Registers with the registerInfo fields, the two uploaded avatar URLs and the
                    // one-tap token; loadOK casts the result to RegisterBean.
                    return UserApi.getInstance().register(registerInfo.type,
                            registerInfo.account, registerInfo.pwd, registerInfo.unionId, null,
                            "",
                            registerInfo.name, headUrl, headCropUrl,
                            "1997-07-07", registerInfo.sex, null,
                            authToken, 1);
                }

                @Override
                public void loadFail(View view) {
                    // A failed registration request falls back to the bind-phone dialog.
                    changePhone();
                }

                @Override
                public void loadOK(View view, Object data) {
                    RegisterBean bean = (RegisterBean) data;
                    if (bean.isOK()) {
                        // With edit_flag 1, sex 1 or 2 leads to uploadProfileHead and any other
                        // value opens RegisterInfoActivity with the registerInfo fields; other
                        // flags finish the login directly.
                        if (bean.edit_flag == 1) {
                            if (registerInfo.sex == 1 || registerInfo.sex == 2) {
                                uploadProfileHead();
                            } else {
                                Intent i = new Intent(activity, RegisterInfoActivity.class);
                                i.putExtra("type", registerInfo.type);
                                i.putExtra("account", registerInfo.account);
                                i.putExtra("pwd", registerInfo.pwd);
                                i.putExtra("name", registerInfo.name);
                                i.putExtra("head", registerInfo.head);
                                i.putExtra("unionId", registerInfo.unionId);
                                activity.startActivity(i);
                            }
                        } else {
                            UserApi.getInstance().onLoginSuccess(activity, true);
                        }

                        // The login page is closed in all three success branches, but stays open
                        // with a toast when registration is refused.
                        authHelper.hideLoginLoading();
                        authHelper.quitLoginPage();
                    } else {
                        ToastUtil.show(bean.getError());
                        authHelper.hideLoginLoading();
                    }
                }
            };
        }
    }

    public void loginWithOneKey(final String loginToken) {
        new AsyncLoadTask(activity, false) {
            @Override
            public Object loadData() {
                // Login type 18 with the one-tap token; loadOK casts the result to BaseResponse.
                return UserApi.getInstance().login(18, loginToken,
                        null, null);
            }

            @Override
            public void loadFail(View view) {
                // Tracked with status 0 on a failed request and 1 on any answer, before isOK is
                // checked.
                Analytics.trackParam("rl_onekey_login_click_login",
                        "status",
                        "0");
                authHelper.hideLoginLoading();
                exitLogin();
            }

            @Override
            public void loadOK(View view, Object data) {
                authHelper.hideLoginLoading();
                Analytics.trackParam("rl_onekey_login_click_login",
                        "status", "1");

                BaseResponse response = (BaseResponse) data;
                if (response.isOK()) {
                    LogUtil.info("OneKeyManager", "登录成功");
                    org.json.JSONObject jsonData = response.getData();
                    // A new user is registered in a second step with the server's onkey_token; an
                    // existing user's data is saved and the login finished at once.
                    if (jsonData.optBoolean("is_new_user")) {
                        final String onekeyToken = jsonData.optString("onkey_token");
                        activity.showLoadingDialogWithText("请稍候...");
                        TaskExecutor.executeTimed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    RegisterBean bean = UserApi.getInstance().registerOneKey(18,
                                            "", onekeyToken,
                                            null, null, "", null, null, null, null, 0,
                                            null);
                                    // The dialog is dismissed before the result is read, and again
                                    // in the catch, so it closes on every path.
                                    activity.dismissLoadingDialog();
                                    if (bean.isOK()) {
                                        if (bean.edit_flag == 1) {
                                            Intent intent =
                                                    new Intent(activity,
                                                            RegisterInfoActivity.class);
                                            intent.putExtra("type",
                                                    18);
                                            intent.putExtra("account",
                                                    "");
                                            // For edit_flag 1, RegisterInfoActivity gets type 18,
                                            // an empty account and onekeyToken as pwd; the login
                                            // page is left open in that branch.
                                            intent.putExtra("pwd", onekeyToken);
                                            activity.startActivity(intent);
                                        } else {
                                            UserApi.getInstance().onLoginSuccess(activity, true);
                                            authHelper.quitLoginPage();
                                        }
                                    } else {
                                        ToastUtil.show(bean.getError());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    activity.dismissLoadingDialog();
                                }
                            }
                        });
                    } else {
                        UserApi.getInstance().saveLoginInfo(18, null, null,
                                null, jsonData, false, false, null);
                        UserApi.getInstance().onLoginSuccess(activity, true);
                        authHelper.quitLoginPage();
                    }
                } else {
                    ToastUtil.show(response.getError());
                }
            }
        };
    }

    public void onTokenReady(String token) {
        // loginType 3 binds and 2 logs in; any other value drops the token.
        if (loginType == 3) {
            bindPhone(token);
        } else if (loginType == 2) {
            loginWithOneKey(token);
        }
    }

    public final void changePhone() {
        Analytics.track("rl_bindingphone_click_change_phone");

        authHelper.hideLoginLoading();
        BindPhoneDialog dialog = new BindPhoneDialog(activity, isChangingPhone);
        dialog.show(registerInfo.type, registerInfo.name, registerInfo.head,
                registerInfo.sex, registerInfo.account, registerInfo.pwd,
                registerInfo.unionId, false);
        // The one-tap page is closed only after the dialog is shown, so the dialog takes over the
        // flow.
        authHelper.quitLoginPage();
    }

    public final void handleFallback() {
        if (loginType == 3) {
            changePhone();
        } else if (loginType == 2) {
            exitLogin();
        }
    }

    /**
     * Always closes the one-tap page; only loginType 3 also logs out a logged-in user, and
     * finishes activity when no main activity is on the stack.
     */
    public final void exitLogin() {
        Analytics.track("rl_onekey_login_click_more_login");

        authHelper.hideLoginLoading();
        authHelper.quitLoginPage();
        if (loginType == 3) {
            if (ViewDelegateHelper.isLoggedIn()) {
                ProgramDownloader.logout(activity);
            }
            if (!ActivityStack.hasMainActivity()) {
                activity.finish();
            }
        }
    }

    public final void uploadProfileHead() {
        // Copies head and sex into fields because loadData overwrites head with the uploaded crop
        // URL, and loadOK then saves both to the profile.
        head = registerInfo.head;
        sex = registerInfo.sex;

        new AsyncLoadTask(activity) {
            @Override
            public Object loadData() {
                File head = null;
                File headCrop = null;
                // An empty head skips image work, so both files stay null and nothing is uploaded.
                if (!TextUtils.isEmpty(OneKeyManager.this.head)) {
                    Bitmap bitmap = ImageUtils.getBitmapScaled(OneKeyManager.this.head);
                    if (bitmap != null) {
                        Bitmap bitmapCrop = ImageUtils.scaleBitmapTo(bitmap, 350, 350);
                        head = ImageUtils.savePicToTemp("register_head", bitmap);
                        headCrop = ImageUtils.savePicToTemp("register_head_crop", bitmapCrop);
                    }
                }

                org.json.JSONObject params = new org.json.JSONObject();
                try {
                    String headUrl = null;
                    if (head != null) {
                        headUrl = UserApi.getInstance().uploadHead(head, 1);
                    }

                    if (headCrop != null) {
                        // Example: with both files made, src_head gets the full-image URL and head
                        // the crop URL; a crop upload that returns empty leaves head out of
                        // params.
                        OneKeyManager.this.head = UserApi.getInstance().uploadHead(headCrop, 2);
                    }

                    if (!TextUtils.isEmpty(headUrl)) {
                        params.put("src_head", headUrl);
                    }

                    if (!TextUtils.isEmpty(OneKeyManager.this.head)) {
                        params.put("head", OneKeyManager.this.head);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The result is read as a Long tms; loadOK treats a value above zero as success
                // and writes tms, head and sex into the saved profile.
                return ProfileManager.getInstance().submitProfileRequest(params,
                        false, true);
            }

            @Override
            public void loadOK(View v, Object data) {
                long tms = (Long) data;
                if (tms > 0) {
                    ProfileInfo info = MyInfo.getProfile();
                    info.tms = tms;
                    info.head = OneKeyManager.this.head;
                    info.sex = OneKeyManager.this.sex;
                    info.saveProfile();

                    UserApi.getInstance().onProfileUpdated(activity);
                }
            }
        };
    }
}
