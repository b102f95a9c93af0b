package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

import com.qk.lib.common.base.BaseActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * The app's share calls as ModuleBridges names them (PayHandler: each goes with the ShareListener
 * call of the same arguments): WeChat (friend or moments), QQ, Qzone and Weibo. A platform that is
 * not installed reports failure (status 0) to the listener.
 */
public class PayHelper {

    /** shareObject: an image (a Bitmap) to a WeChat friend, or to moments when timeline is set. */
    public static void payDirect(BaseActivity activity, long id, ProgressListener listener, Object extra, boolean timeline) {
        WXMediaMessage msg = new WXMediaMessage(extra instanceof Bitmap ? new WXImageObject((Bitmap) extra) : new WXTextObject(String.valueOf(extra)));
        sendWx(activity, msg, timeline, listener);
    }

    /** shareWithText: a text to WeChat. */
    public static void payWechatSubscription(BaseActivity activity, long id, ProgressListener listener, String imgUrl,
                                             String title, String text, Object extra, String postfix, boolean timeline) {
        WXMediaMessage msg = new WXMediaMessage(new WXTextObject(text + (postfix == null ? "" : postfix)));
        msg.title = title;
        msg.description = text;
        sendWx(activity, msg, timeline, listener);
    }

    /** shareWithLink: the page url to WeChat, with text as its title. */
    public static void payAliSubscription(BaseActivity activity, long id, ProgressListener listener, String imgUrl,
                                          boolean timeline, String text, Object extra, String url, String postfix) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = text;
        msg.description = postfix;
        sendWx(activity, msg, timeline, listener);
    }

    /** shareWithImage: the image at imgUrl to WeChat. */
    public static void payWithContract(BaseActivity activity, long id, ProgressListener listener, String imgUrl,
                                       String thumb, String content, Object extra, boolean timeline) {
        WXImageObject image = new WXImageObject();
        image.imagePath = imgUrl;
        WXMediaMessage msg = new WXMediaMessage(image);
        msg.description = content;
        sendWx(activity, msg, timeline, listener);
    }

    /** shareWithPoster: Weibo, the captured image when extra is a Bitmap, else the page url. */
    public static void payAli(BaseActivity activity, long id, ProgressListener listener, String url, boolean hasPoster,
                              String text, Object extra) {
        if (extra instanceof Bitmap) {
            WeiboShareHelper.shareImageViaActivity(activity, listener, url, text, (Bitmap) extra);
        } else {
            WeiboShareHelper.shareWebpageViaActivity(activity, listener, url, text, null, null, null);
        }
    }

    /** shareNative: a QQ card. */
    public static void payWithCallInfo(Activity activity, long id, ProgressListener listener, String url, String title,
                                       String desc, String image, String voice) {
        TencentShareHelper.shareToQq(activity, listener, url, title, desc, image, voice);
    }

    /** shareNativeAlt: a Qzone card. */
    public static void payCrypto(Activity activity, long id, ProgressListener listener, String url, String title,
                                 String desc, String image, String voice) {
        TencentShareHelper.shareToQzone(activity, listener, url, title, desc, image, voice);
    }

    public static void sendWx(Activity activity, WXMediaMessage msg, boolean timeline, ProgressListener listener) {
        if (!WxApiHelper.isWxInstalled(activity, true) || !WxApiHelper.registerWx(activity)) {
            if (listener != null) {
                listener.onProgressChanged(timeline ? 2 : 1, 0);
            }
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share" + System.currentTimeMillis();
        req.message = msg;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        WxApiHelper.api.sendReq(req);
    }
}
