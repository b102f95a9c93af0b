package unnamed;

import com.qk.freshsound.bean.BlackBean;
import com.qk.freshsound.gson.BindPhoneInfo;
import com.qk.freshsound.module.setting.AccountBindBean;
import com.qk.freshsound.main.account.MyInfo;

/**
 * Requests about the signed-in account's bindings: phone, mailbox, third-party sign-ins (1
 * WeChat, 2 QQ, 3 Weibo) and the password.
 */
public class AccountBinder {
    private static AccountBinder instance;

    public static synchronized AccountBinder getInstance() {
        if (instance == null) {
            instance = new AccountBinder();
        }
        return instance;
    }

    /** Binds phone to uid; code is the one the server sent to it. */
    public Boolean bindPhone(long uid, String phone, String code, String pwd, String extra) {
        return UrlBuilder.isSuccess(UrlBuilder.buildUrl("user/bind_phone", "uid", uid, "phone", phone, "code", code,
                "pwd", pwd), true);
    }

    public Boolean bindOneKey(long uid, String authToken, String bindKey) {
        return UrlBuilder.isSuccess(UrlBuilder.buildUrl("user/bind_onekey", "uid", uid, "token", authToken,
                "bind_key", bindKey), true);
    }

    /** The bound phone, masked in number and whole in actul_phone; null when the request fails. */
    public BindPhoneInfo getBindPhoneInfo() {
        return UrlBuilder.fetchBean(BindPhoneInfo.class, UrlBuilder.buildUrl("user/bind_info", "uid", MyInfo.getUid()), true);
    }

    /** What the account is bound to: phone, email, wechat, sina, qq (names, or empty). */
    public AccountBindBean getAccountBindInfo(long uid) {
        AccountBindBean bean = UrlBuilder.fetchBean(AccountBindBean.class, UrlBuilder.buildUrl("user/bind_all", "uid", uid), true);
        return bean != null ? bean : new AccountBindBean();
    }

    /** The users this account blocked, a page after lastTms (0 for the first). */
    public BlackBean loadBlackList(long lastTms) {
        BlackBean bean = UrlBuilder.fetchBean(BlackBean.class, UrlBuilder.buildUrl("user/black_list", "uid", MyInfo.getUid(),
                "tms", lastTms), true);
        if (bean != null) {
            bean.setNoDateFlag(bean.list == null || bean.list.isEmpty());
        }
        return bean;
    }

    /** The bound phone, or "" when there is none. */
    public String getMobile() {
        BindPhoneInfo info = getBindPhoneInfo();
        return info != null && info.isOK() && info.actul_phone != null ? info.actul_phone : "";
    }

    public BaseResponse bindAccount(int type, String openId, String accessToken, String unionId, String nickname) {
        BaseResponse res = new BaseResponse();
        UrlBuilder.fetch(res, UrlBuilder.buildUrl("user/bind_third", "uid", MyInfo.getUid(), "type", type,
                "account", openId, "pwd", accessToken, "union_id", unionId, "nickname", nickname), false);
        return res;
    }

    public BaseResponse bind(int type, String openId, String accessToken, String unionId, String nickname) {
        return bindAccount(type, openId, accessToken, unionId, nickname);
    }

    public boolean unbindAccount(int type, String openId, String accessToken, String unionId) {
        return UrlBuilder.isSuccess(UrlBuilder.buildUrl("user/unbind_third", "uid", MyInfo.getUid(), "type", type,
                "account", openId), true);
    }

    public boolean unbind(int type, String openId, String accessToken, String unionId) {
        return unbindAccount(type, openId, accessToken, unionId);
    }

    /** The mailbox bound to the phone's account, or "" when none. */
    public String queryMailbox(String phone) {
        String url = UrlBuilder.buildUrl("user/mailbox", "phone", phone);
        return UrlBuilder.isSuccess(url, false) ? UrlBuilder.parseJson(url).optString("mailbox") : "";
    }

    public BaseResponse sendMailCode(String mailbox, int type) {
        BaseResponse res = new BaseResponse();
        UrlBuilder.fetch(res, UrlBuilder.buildUrl("user/send_mail_code", "mailbox", mailbox, "type", type), true);
        return res;
    }

    public Boolean verifyMailCode(String mailbox, String code, int type) {
        return UrlBuilder.isSuccess(UrlBuilder.buildUrl("user/check_mail_code", "mailbox", mailbox, "code", code,
                "type", type), true);
    }

    public Boolean updatePassword(long uid, String oldPassword, String newPassword) {
        return UrlBuilder.isSuccess(UrlBuilder.buildUrl("user/update_pwd", "uid", uid, "old_pwd", oldPassword,
                "pwd", newPassword), true);
    }

    /** Clears this device's chat messages. */
    public void clearChatMessages() {
        DbMsgManager.clearChatMsgs();
    }
}
