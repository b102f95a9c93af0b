package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.qk.freshsound.main.MainActivity;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.module.login.RecommendFollowActivity;
import com.qk.freshsound.module.login.RegisterBean;
import com.qk.freshsound.module.profile.ProfileInfo;
import com.qk.lib.common.base.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Sign-in, registration and account requests, and the steps that follow a sign-in. Login types:
 * 0 password, 7 phone code, 1 WeChat, 2 QQ, 18 one-key, 21 visitor.
 */
public class UserApi {
    private static UserApi instance;

    public static synchronized UserApi getInstance() {
        if (instance == null) {
            instance = new UserApi();
        }
        return instance;
    }

    /**
     * rc 1 signs in; rc 2 is an account to register (by code), or, with a session in the reply, one
     * just opened whose info is still to fill in. A session in the reply is saved.
     */
    public BaseResponse login(int type, String account, String pwd, String unionId) {
        BaseResponse res = new BaseResponse();
        String url = UrlBuilder.buildUrl("user/login", "type", type, "account", account, "pwd", pwd,
                "union_id", unionId);
        UrlBuilder.fetch(res, url, false);
        if ((res.getRC() == 1 || res.getRC() == 2) && res.getData().has("token")) {
            saveLoginInfo(type, account, pwd, unionId, res.getData(), false, false, null);
        }
        return res;
    }

    public BaseResponse thirdPartyLogin(int type, String openId, String accessToken, String unionId) {
        return login(type, openId, accessToken, unionId);
    }

    public RegisterBean register(int type, String account, String pwd, String unionId, String bindPhone,
                                 String inviteCode, String name, String head, String smallHead,
                                 String birthday, int sex, String code) {
        String url = UrlBuilder.buildUrl("user/register", "type", type, "account", account, "pwd", pwd,
                "union_id", unionId, "bind_phone", bindPhone, "invite_code", inviteCode, "name", name,
                "src_head", head, "head", smallHead, "birthday", birthday, "gender", sex, "code", code);
        RegisterBean bean = UrlBuilder.fetchBean(RegisterBean.class, url, false);
        if (bean == null) {
            bean = new RegisterBean();
            bean.setData(-1, "网络连接失败，请稍后重试", null);
        } else if (bean.isOK()) {
            saveLoginInfo(type, account, pwd, unionId, bean.getData(), false, false, null);
        }
        return bean;
    }

    /** Registration through one-key sign-in: its token instead of a phone code. */
    public RegisterBean register(int type, String account, String pwd, String unionId, String bindPhone,
                                 String inviteCode, String name, String head, String smallHead,
                                 String birthday, int sex, String code, String oneKeyToken, int oneKey) {
        return register(type, account, pwd, unionId, bindPhone, inviteCode, name, head, smallHead, birthday, sex,
                oneKeyToken);
    }

    public RegisterBean registerOneKey(int type, String account, String pwd, String unionId, String bindPhone,
                                       String inviteCode, String name, String head, String smallHead,
                                       String birthday, int sex, String code) {
        return register(type, account, pwd, unionId, bindPhone, inviteCode, name, head, smallHead,
                birthday, sex, code);
    }

    /** Keeps the session of a sign-in reply: its token, uid and profile. */
    public void saveLoginInfo(int type, String account, String pwd, String unionId, JSONObject data,
                              boolean hasPassword, boolean bindPhone, String extra) {
        ApiConnection.setToken(data.optString("token"));
        MyInfo.saveUid(data.optLong("uid"));
        // the signed-in account's own tables (messages, chat records, album play history)
        DbMsgManager.createTables();
        LocalDbManager.createRecordTable();
        LocalDbManager.createSpecialPlayHistoryTable();
        AppConfig.sp().edit().putLong("visitor_uid", data.optBoolean("is_visitor") ? data.optLong("uid") : 0).apply();
        if (!TextUtils.isEmpty(account) && (type == 0 || type == 7)) {
            AppConfig.setAccount(account);
        }
        // read by the account page: 修改密码 (modify) or 设置密码 (set one)
        AppConfig.sp().edit().putBoolean("has_password", data.optBoolean("has_password", hasPassword)).apply();
        MyInfo.saveLoginProfile(data);
        // Open pages hear whether the user is now a visitor or signed in (onVisitorModeExit).
        EventBus.getDefault().post(new EventMessage("is_visitor_mode", MyInfo.isVisitorMode()));
    }

    /** The phone's code must have been checked (checkVcode type 3) first. */
    public Boolean resetPassword(String phone, String mailbox, String password) {
        return UrlBuilder.isSuccess(UrlBuilder.buildUrl("user/reset_pwd", "phone", phone, "mailbox", mailbox,
                "pwd", password), true);
    }

    /** Uploads an image (type 1 the source head, 2 its crop) and returns its URL, or null. */
    public String uploadImage(File file, int type) {
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            byte[] bytes = new byte[(int) file.length()];
            InputStream in = new FileInputStream(file);
            int off = 0;
            for (int n; off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0; ) {
                off += n;
            }
            in.close();
            JSONObject params = new JSONObject();
            params.put("type", type);
            params.put("file", Base64.encodeToString(bytes, Base64.NO_WRAP));
            String body = ApiConnection.postRequest(UrlBuilder.buildUrl("user/upload"), params);
            if (UrlBuilder.isSuccess(body, true)) {
                return UrlBuilder.parseJson(body).optString("url", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String uploadHead(File file, int type) {
        return uploadImage(file, type);
    }

    /** Users suggested to a new account; null when the request fails. */
    public List<ProfileInfo> getRecommendUsers() {
        String url = UrlBuilder.buildUrl("user/recommend", "uid", MyInfo.getUid());
        if (!UrlBuilder.isSuccess(url, true)) {
            return null;
        }
        List<ProfileInfo> list = new ArrayList<>();
        JSONArray array = UrlBuilder.parseJson(url).optJSONArray("list");
        for (int i = 0; array != null && i < array.length(); i++) {
            ProfileInfo info = new ProfileInfo();
            info.getProfile(false, array.optJSONObject(i));
            info.flwState = 0;
            list.add(info);
        }
        return list;
    }

    /** Opens the main screen and closes the sign-in screens. */
    public void goHome(Activity activity) {
        for (BaseActivity page : new ArrayList<>(ActivityStack.activities)) {
            if (!(page instanceof MainActivity) && page != activity) {
                page.finish();
            }
        }
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
        activity.finish();
    }

    public void onLoginSuccess(Activity activity) {
        goHome(activity);
    }

    public void onLoginSuccess(Activity activity, boolean oneKey) {
        goHome(activity);
    }

    public void completeLogin(Activity activity) {
        goHome(activity);
    }

    public void onBindPhoneSuccess(Activity activity, boolean login) {
        goHome(activity);
    }

    public void skipBind(Activity activity) {
        goHome(activity);
    }

    /** After the registration info: the main screen, with the recommended users over it. */
    public void finishRegister(Activity activity) {
        goHome(activity);
        activity.startActivity(new Intent(activity, RecommendFollowActivity.class));
    }

    public void onProfileUpdated(Activity activity) {
        finishRegister(activity);
    }

    /**
     * A visitor's tap on something that needs an account: the login page opens.
     */
    public void showAction(BaseActivity activity, View anchor, String uid, View.OnClickListener listener) {
        activity.startActivity(new Intent().setClassName(activity, "com.qk.freshsound.module.login.LoginActivity"));
    }
}
