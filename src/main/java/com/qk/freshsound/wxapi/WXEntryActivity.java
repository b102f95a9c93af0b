/*
 * Receives WeChat SDK responses for login, share, bind, unbind and credential-only requests, and
 * routes each one by the static requestType that the caller set before sending the request.
 * onCreate and onNewIntent hand the current intent to the shared IWXAPI, which calls back into
 * onResp. onResp copies requestType and resets it to 0 before doing anything else. For a
 * successful authorization it moves to a TaskExecutor thread and exchanges the returned code for
 * an openid and access token. It then logs in, binds, unbinds or passes the credentials to
 * bindCallback. The static listeners and requestType are shared with callers and are reset by
 * onCleanUp.
 */
package com.qk.freshsound.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.login.LoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONObject;

import unnamed.AccountBinder;
import unnamed.Analytics;
import unnamed.BaseResponse;
import unnamed.BindPhoneDialog;
import unnamed.BitmapLoader;
import unnamed.BooleanCallback;
import unnamed.DynamicStore;
import org.greenrobot.eventbus.EventBus;
import unnamed.EventMessage;
import unnamed.LogUtil;
import unnamed.ProgressListener;
import unnamed.TaskExecutor;
import unnamed.ToastUtil;
import unnamed.UserApi;
import unnamed.WxApiHelper;

public class WXEntryActivity extends MyActivity implements IWXAPIEventHandler {

    /**
     * Share listener registered by the caller; finishWithShareResult reports to it once and then
     * nulls it, so a repeated response cannot fire it twice.
     */
    public static ProgressListener shareCallback;
    /**
     * Selects the first argument sent to shareCallback: 2 when true, 1 when false; nothing in this
     * class changes it.
     */
    public static boolean isShareRequest = false;


    /**
     * Called from the share branch of onResp with 1 for success, 2 for cancel and 0 for any other
     * error code. It does nothing when no listener is set, and it does not close the activity, so
     * the caller still has to call finish.
     */
    public final void finishWithShareResult(int result) {
        if (shareCallback != null) {
            shareCallback.onProgressChanged(isShareRequest ? 2 : 1, result);
            shareCallback = null;
        }
    }

    /**
     * Receiver for type 5 requests; it gets a JSON string with rc 1 and a wechat object holding
     * open_id, access_token and unionid. Only onCleanUp clears it, so it stays set after it fires.
     */
    public static BooleanCallback<String> bindCallback = null;

    /**
     * login 1
     * share 2
     * bind 3
     * unbind 4
     * bind with result callback 5
     */
    public static int requestType = 0;


    /**
     * Resets all three static hooks, so a later request starts with no leftover listener and no
     * request type.
     */
    @Override
    public void onCleanUp() {
        shareCallback = null;
        bindCallback = null;
        requestType = 0;
    }

    //下面两个API会回调当前的Intent
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without an IWXAPI instance nothing can parse the intent, so the activity closes at once;
        // otherwise handleIntent calls back into onReq or onResp.
        super.onCreate(savedInstanceState);
        IWXAPI api = WxApiHelper.api;
        if (api != null) {
            api.handleIntent(getIntent(), this);
        } else {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return the new intent instead of the one that first created
        // this reused instance.
        setIntent(intent);
        IWXAPI api = WxApiHelper.api;
        if (api != null) {
            api.handleIntent(getIntent(), this);
        } else {
            finish();
        }
    }


    /**
     * Requests started from the WeChat side are ignored; only responses to this app's own requests
     * are handled.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtil.e(tag2, "mReqType:" + requestType + " baseResp:" + baseResp.errCode);
        // The type is copied into a local and the static field is reset before any work. The
        // background runnables read reqType later, and a new request could overwrite requestType
        // in the meantime.
        int reqType = requestType;
        requestType = 0;

        switch (reqType) {
            // Type 0 or any unknown type, for example a response that arrives after onCleanUp,
            // closes the activity without any other action.
            default:
                finish();
                break;
            case 1://login
                switch (baseResp.errCode) {
                    case 0:
                        Analytics.onEvent("enter_login_wechat", "status", "1");
                        // The cast assumes that a type 1 response is an authorization response.
                        final SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                        showLoadingDialogWithText("正在获取信息...");
                        TaskExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Exchanges the one-time authorization code for openid and
                                    // access_token, using the app id and secret from WxApiHelper.
                                    // getString throws when openid or access_token is missing,
                                    // which sends control to the catch block. optString returns an
                                    // empty string when unionid is absent.
                                    String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + WxApiHelper.getAppId() + "&secret=" + WxApiHelper.getAppSecret() + "&code=" + authResp.code + "&grant_type=authorization_code";
                                    String str = BitmapLoader.requestString(url, "", 0);
                                    JSONObject oauth = new JSONObject(str);
                                    String openId = oauth.getString("openid");
                                    String accessToken = oauth.getString("access_token");
                                    String unionId = oauth.optString("unionid");
                                    /* On receiving the access_token this method calls API to validate the user */
                                    BaseResponse apiResponse2 = UserApi.getInstance().thirdPartyLogin(1, openId, accessToken, unionId);
                                    int rc = apiResponse2.getRC();
                                    // On rc 1 the response data decides the next step. phone_state
                                    // true completes login at once; otherwise the phone-binding
                                    // dialog opens with is_jump. optBoolean defaults to false, so
                                    // a missing phone_state also leads to the dialog.
                                    if (rc == 1) {
                                        JSONObject data = apiResponse2.getData();
                                        boolean phoneState = data.optBoolean("phone_state");
                                        boolean isJump = data.optBoolean("is_jump");
                                        if (phoneState) {//绑定过直接走登陆流程
                                            UserApi.getInstance().completeLogin(self);
                                        } else {
                                            new BindPhoneDialog(self, 0, isJump, true);
                                        }
                                    } else if (rc == 2) {
                                        // On rc 2 the profile is fetched with the new token, and
                                        // the dialog opens in mode 1 with nickname, avatar URL,
                                        // sex and the credentials.
                                        url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
                                        String userInfoJson = BitmapLoader.requestString(url, "", 0);
                                        LogUtil.e(tag2, "login userInfo:" + userInfoJson);
                                        JSONObject userInfo = new JSONObject(userInfoJson);
                                        String screenName = userInfo.getString("nickname");
                                        String avatarHD = userInfo.getString("headimgurl");
                                        int sex = userInfo.getInt("sex");
                                        new BindPhoneDialog(self, 1, screenName, avatarHD, sex, openId, accessToken, unionId);
                                    } else {
                                        // For any other rc, the server's error text is stored in
                                        // LoginActivity.pendingMessage and the activity closes.
                                        LoginActivity.pendingMessage = apiResponse2.getError();
                                        finish();
                                    }
                                } catch (Exception e) {
                                    // Network, JSON and cast failures inside the runnable all end
                                    // here with a toast and finish.
                                    e.printStackTrace();
                                    ToastUtil.show("登陆失败 获取数据错误");
                                    finish();
                                }

                            }
                        });
                        break;
                    case -2: //login cancel
                        Analytics.onEvent("enter_login_wechat", "status", "2");
                        ToastUtil.show("已取消授权");
                        finish();
                        break;
                    default://login deny
                        // The analytics status is 1 for success, 2 for cancel (-2) and 0 for any
                        // other error code.
                        Analytics.onEvent("enter_login_wechat", "status", "0");
                        ToastUtil.show("授权失败");
                        finish();
                        break;
                }
                break;
            case 2://share
                switch (baseResp.errCode) {
                    case 0:
                        ToastUtil.show("分享成功");
                        // The share listener receives 1 for success, 2 for cancel and 0 for
                        // anything else.
                        finishWithShareResult(1);
                        break;
                    case -2:
                        ToastUtil.show("取消分享");
                        finishWithShareResult(2);
                        break;
                    default:
                        ToastUtil.show("分享失败");
                        finishWithShareResult(0);
                        break;
                }
                // A single finish covers all three share outcomes, because finishWithShareResult
                // does not close the activity.
                finish();
                break;
            case 3://bind
            // Bind and unbind share one authorization and profile flow. The captured reqType picks
            // the server call later, inside the runnable.
            case 4://unbind
                switch (baseResp.errCode) {
                    case 0:
                        // Both flows fetch the nickname, but only bind sends it to the server.
                        final SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                        showLoadingDialogWithText("正在获取信息...");
                        TaskExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    //根据code获取access_token
                                    String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + WxApiHelper.getAppId() + "&secret=" + WxApiHelper.getAppSecret() + "&code=" + authResp.code + "&grant_type=authorization_code";
                                    String str = BitmapLoader.requestString(url, "", 0);
                                    JSONObject oauth = new JSONObject(str);
                                    String openId = oauth.getString("openid");
                                    String accessToken = oauth.getString("access_token");
                                    String unionId = oauth.optString("unionid");
                                    //根据access_token获取用户信息
                                    url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
                                    str = BitmapLoader.requestString(url, "", 0);
                                    LogUtil.e(tag2, "bind userInfo:" + str);
                                    JSONObject userInfo = new JSONObject(str);
                                    String nickname = userInfo.getString("nickname");
                                    if (reqType == 3) {//bind
                                        BaseResponse apiResponse2 = AccountBinder.getInstance().bindAccount(1, openId, accessToken, unionId, nickname);
                                        // A null bind response gives neither a success toast nor
                                        // an error prompt; the activity still closes.
                                        if (apiResponse2 != null) {
                                            if (apiResponse2.isOK()) {
                                                // The nickname is cached locally only when the
                                                // server reports success.
                                                DynamicStore.setWechatNickname(nickname);
                                                ToastUtil.show("绑定成功");
                                            } else {
                                                if (apiResponse2.getRC() == -1001) {//已经绑定过其他账号
                                                    EventBus.getDefault().post(new EventMessage("bind_third_account_fail", apiResponse2.getError()));
                                                } else {
                                                    apiResponse2.promptError();
                                                }
                                            }
                                        }
                                    } else {
                                        // When unbindAccount returns false no toast is shown here,
                                        // the cached nickname is kept, and the activity still
                                        // closes.
                                        if (AccountBinder.getInstance().unbindAccount(1, openId, accessToken, unionId)) {
                                            DynamicStore.setWechatNickname("");
                                            ToastUtil.show("解绑成功");
                                        }
                                    }
                                    // Reached after both bind and unbind; bind errors have already
                                    // been reported through promptError or the event bus.
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // reqType chooses the bind or the unbind wording of the
                                    // failure toast.
                                    if (reqType == 3) {
                                        ToastUtil.show("绑定失败 获取数据错误");
                                    } else {
                                        ToastUtil.show("解绑失败 获取数据错误");
                                    }
                                    finish();
                                }

                            }
                        });
                        break;
                    case -2: //cancel
                        ToastUtil.show("取消绑定");
                        finish();
                        break;
                    default://failed
                        if (reqType == 3) {
                            ToastUtil.show("绑定失败");
                        } else {
                            ToastUtil.show("解绑失败");
                        }
                        finish();
                        break;
                }
                break;
            // Type 5 gets the token without calling the app server and leaves the decision to
            // whoever set bindCallback.
            case 5:
                switch (baseResp.errCode) {
                    case 0:
                        final SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                        showLoadingDialogWithText("正在获取信息...");
                        TaskExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    //根据code获取access_token
                                    String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + WxApiHelper.getAppId() + "&secret=" + WxApiHelper.getAppSecret() + "&code=" + authResp.code + "&grant_type=authorization_code";
                                    String str = BitmapLoader.requestString(url, "", 0);
                                    // The dialog is hidden once the token request returns. If the
                                    // request itself throws, the catch block finishes without
                                    // making this call.
                                    hideLoadingDialog();
                                    JSONObject oauth = new JSONObject(str);
                                    String openId = oauth.getString("openid");
                                    String accessToken = oauth.getString("access_token");
                                    String unionId = oauth.optString("unionid");
                                    JSONObject responseObject = new JSONObject();
                                    // The result looks like
                                    // {"rc":1,"wechat":{"open_id":"o1","access_token":"t1","unionid":""}},
                                    // where unionid is an empty string when the token response has
                                    // none.
                                    responseObject.put("rc", 1);
                                    JSONObject bodyObject = new JSONObject();
                                    bodyObject.put("open_id", openId);
                                    bodyObject.put("access_token", accessToken);
                                    bodyObject.put("unionid", unionId);
                                    responseObject.put("wechat", bodyObject);
                                    // When no callback is set, the credentials are dropped and the
                                    // activity still closes.
                                    if (bindCallback != null) {
                                        bindCallback.onResult(responseObject.toString());
                                    }
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.show("绑定失败");
                                    finish();
                                }

                            }
                        });
                        break;
                    case -2: //cancel
                        ToastUtil.show("已取消绑定");
                        finish();
                        break;
                    default://failed
                        ToastUtil.show("绑定失败");
                        finish();
                        break;
                }
                break;
        }
    }
}
