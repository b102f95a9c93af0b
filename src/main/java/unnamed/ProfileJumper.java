package unnamed;

import android.content.Context;

import com.qk.freshsound.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Asks WeChat for an authorization to bind or unbind the account's WeChat, or to hand the result
 * to a web page; WeChat answers through WXEntryActivity, which reads the request type.
 */
public class ProfileJumper {

    public static void bindWechat(Context context) {
        send(context, 3);
    }

    public static void unbindWechat(Context context) {
        send(context, 4);
    }

    /** The authorization's result goes to callback as JSON. */
    public static void jump(Context context, BooleanCallback<String> callback) {
        WXEntryActivity.bindCallback = callback;
        send(context, 5);
    }

    private static void send(Context context, int requestType) {
        if (!WxApiHelper.isWxInstalled(context, true) || !WxApiHelper.registerWx(context)) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "freshsound_bind";
        WXEntryActivity.requestType = requestType;
        WxApiHelper.api.sendReq(req);
    }
}
