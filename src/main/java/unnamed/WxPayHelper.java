package unnamed;

import android.app.Activity;

import com.qk.freshsound.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Pays an order through WeChat: the server's prepaid order goes to the WeChat app, whose answer
 * comes back through WXPayEntryActivity to the callback.
 */
public class WxPayHelper {

    public static boolean pay(Activity activity, PayCallback callback, String partnerId, String prepayId,
                              String packageValue, String nonceStr, String timeStamp, String sign) {
        WxApiHelper.registerWx(activity);
        WXPayEntryActivity.payCallback = callback;
        PayReq req = new PayReq();
        req.appId = WxApiHelper.getAppId();
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        return WxApiHelper.api.sendReq(req);
    }
}
