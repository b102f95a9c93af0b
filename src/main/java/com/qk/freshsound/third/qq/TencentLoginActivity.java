/*
 * Runs QQ authorization through the Tencent SDK and then logs the user in, binds QQ to the current
 * account or unbinds it, depending on the integer "type" extra. onCreate starts tencent.login with
 * LoginListener, and onActivityResult forwards matching SDK results to that same listener.
 * LoginListener checks the token response and hands off to LoginTask for login, or requests the QQ
 * profile with BindListener, which then hands off to BindTask for bind and unbind. Those tasks run
 * on TaskExecutor, fetch the unionid and call the account API. The nested classes reach loginType,
 * tencent and the loading dialog through the activity they hold, and failure paths toast and
 * finish it.
 */
package com.qk.freshsound.third.qq;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.login.LoginActivity;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import unnamed.AccountBinder;
import unnamed.Analytics;
import unnamed.BaseResponse;
import unnamed.BindPhoneDialog;
import unnamed.BitmapLoader;
import unnamed.DynamicStore;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventMessage;
import unnamed.LogUtil;
import unnamed.UserApi;
import unnamed.TaskExecutor;
import unnamed.TencentShareHelper;
import unnamed.ToastUtil;

/**
 * Holds the SDK instance and mode that the nested listeners and tasks read back through their
 * activity reference.
 */
public class TencentLoginActivity extends MyActivity {
    /**
     * Set in onCreate before login starts; the listeners later store the token and openid on it
     * and check isSessionValid before profile requests.
     */
    public Tencent tencent;

    // 0 = login, 1 = bind, 2 = unbind
    public int loginType;

    /**
     * Reads loginType only when a callback fires, which is after onCreate has set it, even though
     * the listener is built during construction.
     */
    public IUiListener listener = new LoginListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to 0, the login flow; values other than 0, 1 or 2 reach the
        // default branch of onComplete, which only finishes.
        loginType = getIntent().getIntExtra("type", 0);
        tencent = TencentShareHelper.getTencent(this);
        // Login starts at once; the outcome arrives later in listener.
        tencent.login(this, "all", listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.e(tag2, "onActivityResult " + requestCode + " resultCode=" + resultCode);
        // QQ login and app bar request codes
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }
        // Called for every request code so the base activity still receives results for requests
        // it started itself.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Static, so it reaches the activity only through its explicit field; the non-static LoginTask
     * and BindListener reach the activity through this listener.
     */
    private static class LoginListener implements IUiListener {
        private final TencentLoginActivity activity;

        public LoginListener(TencentLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onComplete(Object response) {
            // A null response counts as a failed authorization in every mode; only login mode logs
            // the status "0" analytics event.
            if (null == response) {
                if (activity.loginType == 0) {
                    Analytics.onEvent("enter_login_qq", "status", "0");
                    ToastUtil.show("登陆失败 null");
                } else if (activity.loginType == 1) {
                    ToastUtil.show("绑定失败 null");
                } else if (activity.loginType == 2) {
                    ToastUtil.show("解绑失败 null");
                }
                activity.finish();
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            // Like a null response, an empty object shows the toast and finishes the activity.
            if (jsonResponse.length() == 0) {
                if (activity.loginType == 0) {
                    Analytics.onEvent("enter_login_qq", "status", "0");
                    ToastUtil.show("登陆失败 null");
                } else if (activity.loginType == 1) {
                    ToastUtil.show("绑定失败 null");
                } else if (activity.loginType == 2) {
                    ToastUtil.show("解绑失败 null");
                }
                activity.finish();
                return;
            }
            // Both branches read the same three fields: getString throws when a key is absent,
            // which lands in the catch with the "3" toast, while present but empty values take the
            // else branch.
            switch (activity.loginType) {
                case 0:
                    try {
                        String token = jsonResponse.getString("access_token");
                        String expires = jsonResponse.getString("expires_in");
                        String openId = jsonResponse.getString("openid");
                        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                                && !TextUtils.isEmpty(openId)) {

                            Analytics.onEvent("enter_login_qq", "status", "1");
                            // Storing the token and openid on the SDK instance lets later UserInfo
                            // requests and isSessionValid use this session.
                            activity.tencent.setAccessToken(token, expires);
                            activity.tencent.setOpenId(openId);

                            // LoginTask hides this dialog once the server has answered.
                            activity.showLoadingDialogWithText("正在获取信息...");

                            // The network work runs on TaskExecutor; LoginTask receives this
                            // listener so it can reach the activity.
                            TaskExecutor.executeTimed(new LoginTask(this, token, openId));
                        } else {
                            Analytics.onEvent("enter_login_qq", "status", "0");
                            ToastUtil.show("登陆失败 获取数据失败");
                            activity.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show("登陆失败 获取数据错误 3");
                        activity.finish();
                    }
                    break;
                case 1:
                case 2:
                    try {
                        String token = jsonResponse.getString("access_token");
                        String expires = jsonResponse.getString("expires_in");
                        String openId = jsonResponse.getString("openid");
                        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                                && !TextUtils.isEmpty(openId)) {

                            activity.tencent.setAccessToken(token, expires);
                            activity.tencent.setOpenId(openId);

                            activity.showLoadingDialogWithText("正在获取信息...");

                            // Bind and unbind both fetch the QQ profile first, because BindTask
                            // needs the nickname; an invalid session stops here with a retry
                            // toast.
                            if (activity.tencent.isSessionValid()) {
                                UserInfo userInfo = new UserInfo(activity.self, activity.tencent.getQQToken());
                                userInfo.getUserInfo(new BindListener(this, token, openId));
                            } else {
                                if (activity.loginType == 1) {
                                    ToastUtil.show("绑定异常 请稍候重试");
                                } else {
                                    ToastUtil.show("解绑异常 请稍候重试");
                                }
                                activity.finish();
                            }
                        } else {
                            if (activity.loginType == 1) {
                                ToastUtil.show("绑定失败 获取数据失败");
                            } else {
                                ToastUtil.show("解绑失败 获取数据失败");
                            }
                            activity.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (activity.loginType == 1) {
                            ToastUtil.show("绑定失败 获取数据错误 3");
                        } else {
                            ToastUtil.show("解绑失败 获取数据错误 3");
                        }
                        activity.finish();
                    }
                    break;
                default:
                    activity.finish();
                    break;
            }
        }

        @Override
        public void onError(UiError e) {
            Analytics.onEvent("enter_login_qq", "status", "0");
            ToastUtil.show("授权失败 " + e.errorDetail);
            activity.finish();
        }

        @Override
        public void onCancel() {
            Analytics.onEvent("enter_login_qq", "status", "2");
            ToastUtil.show("取消授权");
            activity.finish();
        }

        /**
         * Fetches the unionid for the token, sends openid, token and unionid to the server, and
         * branches on the server's result code.
         */
        private class LoginTask implements Runnable {
            private final LoginListener loginListener;
            private final String accessToken;
            private final String openId;

            public LoginTask(LoginListener loginListener, String accessToken, String openId) {
                this.loginListener = loginListener;
                this.accessToken = accessToken;
                this.openId = openId;
            }

            @Override
            public void run() {
                try {
                    // The reply is parsed as JSON and must contain a unionid key, otherwise
                    // getString throws into the catch below.
                    String loginUrlPath = "https://graph.qq.com/oauth2.0/me?access_token=" + accessToken + "&unionid=1&fmt=json";
                    String loginJsonString = BitmapLoader.request(loginUrlPath, "", 0);
                    JSONObject loginJson = new JSONObject(loginJsonString);
                    String unionId = loginJson.getString("unionid");

                    LogUtil.e(loginListener.activity.tag2, "devuser QQ unionid " + unionId);

                    BaseResponse response = UserApi.getInstance().thirdPartyLogin(2, openId, accessToken, unionId);
                    // Hidden before branching so every server outcome clears it; a network or
                    // parse failure above skips this and goes straight to the catch.
                    loginListener.activity.hideLoadingDialog();

                    // Result 1 either completes login or opens the phone-binding dialog; result 2
                    // fetches the QQ profile and passes it to a dialog through UserInfoListener;
                    // any other code stores the server error in LoginActivity.pendingMessage and
                    // closes.
                    switch (response.getRC()) {
                        case 1:
                            JSONObject objData = response.getData();
                            // optBoolean returns false for an absent key, so a missing phone_state
                            // leads to the phone-binding dialog rather than login success.
                            boolean phoneState = objData.optBoolean("phone_state");
                            boolean isJump = objData.optBoolean("is_jump");
                            if (phoneState) {
                                UserApi.getInstance().onLoginSuccess(loginListener.activity.self);
                            } else {
                                new BindPhoneDialog(loginListener.activity, 0, isJump, true);
                            }
                            break;
                        case 2:
                            if (loginListener.activity.tencent.isSessionValid()) {
                                UserInfo userInfo = new UserInfo(loginListener.activity.self, loginListener.activity.tencent.getQQToken());
                                userInfo.getUserInfo(new UserInfoListener(this, unionId));
                            } else {
                                ToastUtil.show("登陆异常 请稍候重试");
                                loginListener.activity.finish();
                            }
                            break;
                        default:
                            LoginActivity.pendingMessage = response.getError();
                            loginListener.activity.finish();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show("登陆失败 获取数据错误 2");
                    loginListener.activity.finish();
                }
            }

            /**
             * Passes the QQ profile, together with the task's openid and token and the fetched
             * unionid, to BindPhoneDialog.
             */
            private class UserInfoListener implements IUiListener {
                private final LoginTask loginTask;
                private final String unionId;

                public UserInfoListener(LoginTask loginTask, String unionId) {
                    this.loginTask = loginTask;
                    this.unionId = unionId;
                }

                @Override
                public void onComplete(Object response) {
                    try {
                        JSONObject jsonResponse = (JSONObject) response;
                        LogUtil.e(loginTask.loginListener.activity.tag2, "login userInfo:" + jsonResponse.toString());
                        String nickName = jsonResponse.optString("nickname");
                        String headImgUrl = jsonResponse.optString("figureurl_qq_2");
                        String gender = jsonResponse.optString("gender");
                        // gender maps to sex: "男" gives 1, "女" gives 2, and anything else,
                        // including an absent field (optString gives ""), stays 0; for example "女"
                        // yields 2.
                        int sex = 0;
                        if (gender.equals("男")) {
                            sex = 1;
                        } else if (gender.equals("女")) {
                            sex = 2;
                        }

                        // Unlike the error paths, this success path does not finish the activity,
                        // so the dialog keeps it as its host.
                        new BindPhoneDialog(loginTask.loginListener.activity.self, 2, nickName, headImgUrl, sex, loginTask.openId, loginTask.accessToken, unionId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show("登陆失败 获取数据错误 1");
                        loginTask.loginListener.activity.finish();
                    }
                }

                @Override
                public void onError(UiError e) {
                    ToastUtil.show("授权失败 " + e.errorMessage);
                    loginTask.loginListener.activity.finish();
                }

                @Override
                public void onCancel() {
                    ToastUtil.show("取消授权");
                    loginTask.loginListener.activity.finish();
                }
            }
        }

        /**
         * Receives the QQ profile for bind and unbind, and keeps the token and openid so BindTask
         * can send them to the server.
         */
        private class BindListener implements IUiListener {
            private final LoginListener loginListener;
            private final String accessToken;
            private final String openId;

            public BindListener(LoginListener loginListener, String accessToken, String openId) {
                this.loginListener = loginListener;
                this.accessToken = accessToken;
                this.openId = openId;
            }

            @Override
            public void onComplete(Object response) {
                try {
                    // Hidden first so the dialog closes whether the nickname step succeeds or
                    // throws.
                    loginListener.activity.hideLoadingDialog();
                    JSONObject jsonResponse = (JSONObject) response;
                    LogUtil.e(loginListener.activity.tag2, "bind userInfo:" + jsonResponse.toString());
                    String nickName = jsonResponse.optString("nickname");
                    // The nickname is "" when absent because of optString; only the bind branch of
                    // BindTask stores it.
                    TaskExecutor.executeTimed(new BindTask(this, nickName));
                } catch (Exception e) {
                    e.printStackTrace();
                    if (loginListener.activity.loginType == 1) {
                        ToastUtil.show("绑定失败 获取数据错误 1");
                    } else {
                        ToastUtil.show("解绑失败 获取数据错误 1");
                    }
                    loginListener.activity.finish();
                }
            }

            @Override
            public void onError(UiError e) {
                ToastUtil.show("授权失败 " + e.errorMessage);
                loginListener.activity.finish();
            }

            @Override
            public void onCancel() {
                ToastUtil.show("取消授权");
                loginListener.activity.finish();
            }

            /**
             * Resolves the unionid the same way LoginTask does, then binds or unbinds depending on
             * loginType; both the normal path and the catch finish the activity.
             */
            private class BindTask implements Runnable {
                private final BindListener bindListener;
                private final String nickname;

                public BindTask(BindListener bindListener, String nickname) {
                    this.bindListener = bindListener;
                    this.nickname = nickname;
                }

                @Override
                public void run() {
                    try {
                        String loginUrlPath = "https://graph.qq.com/oauth2.0/me?access_token=" + bindListener.accessToken + "&unionid=1&fmt=json";
                        String loginJsonString = BitmapLoader.request(loginUrlPath, "", 0);
                        JSONObject loginJson = new JSONObject(loginJsonString);
                        String unionId = loginJson.getString("unionid");

                        LogUtil.e(bindListener.loginListener.activity.tag2, "devuser QQ unionid " + unionId);

                        // BindListener is only created for loginType 1 or 2, so 1 binds and the
                        // else branch handles 2, which unbinds.
                        if (bindListener.loginListener.activity.loginType == 1) {
                            AccountBinder api = AccountBinder.getInstance();

                            BaseResponse response = api.bind(2, bindListener.openId, bindListener.accessToken, unionId, nickname);
                            if (null != response) {
                                if (response.isOK()) {
                                    // Records the nickname as the bound QQ name.
                                    DynamicStore.setBoundQqName(nickname);
                                    ToastUtil.show("绑定成功");
                                } else if (response.getRC() == -1001) {
                                    // Result -1001 is reported as an EventBus event carrying the
                                    // server error instead of a toast, leaving the reaction to
                                    // subscribers.
                                    EventBus.getDefault().post(new EventMessage("bind_third_account_fail", response.getError()));
                                } else {
                                    response.promptError();
                                }
                            }
                        } else {
                            AccountBinder api = AccountBinder.getInstance();
                            boolean unbound = api.unbind(2, bindListener.openId, bindListener.accessToken, unionId);
                            if (unbound) {
                                // Clearing the stored name marks QQ as no longer bound.
                                DynamicStore.setBoundQqName("");
                                ToastUtil.show("解绑成功");
                            }
                        }
                        bindListener.loginListener.activity.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (bindListener.loginListener.activity.loginType == 1) {
                            ToastUtil.show("绑定失败 获取数据错误 2");
                        } else {
                            ToastUtil.show("解绑失败 获取数据错误 2");
                        }
                        bindListener.loginListener.activity.finish();
                    }
                }
            }
        }
    }
}
