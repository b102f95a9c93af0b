/*
 * Sends a WeChat authorization request for user info, but only once WeChat is found installed and
 * the API registers.
 */
package unnamed;

import android.content.Context;

import com.qk.freshsound.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Starts WeChat sign-in; WeChat answers through WXEntryActivity (request type 1).
 */
public class WechatLoginHelper {

    public static void login(Context context) {
        if (!WxApiHelper.isWxInstalled(context, true) || !WxApiHelper.registerWx(context)) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "freshsound_login";
        // Set before sendReq, so the static field already holds 1 when the reply comes back
        // through WXEntryActivity.
        WXEntryActivity.requestType = 1;
        WxApiHelper.api.sendReq(req);
    }
}
