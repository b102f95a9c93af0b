package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Shares a page or an image to WeChat, QQ or Weibo for the older screens. type is the kind of
 * content shared (3 a promo code, 9 a course poster); the listener hears the outcome, as
 * ProgressListener(channel, 0) when the channel's app is not there.
 */
public class ShareUtil {

    public static void shareWeChat(Activity activity, int type, ProgressListener listener, String url, String title,
                                   String desc, Bitmap thumb, boolean timeline) {
        com.tencent.mm.opensdk.modelmsg.WXWebpageObject page = new com.tencent.mm.opensdk.modelmsg.WXWebpageObject();
        page.webpageUrl = url;
        com.tencent.mm.opensdk.modelmsg.WXMediaMessage msg = new com.tencent.mm.opensdk.modelmsg.WXMediaMessage(page);
        msg.title = title;
        msg.description = desc;
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        PayHelper.sendWx(activity, msg, timeline, listener);
    }

    public static void shareImage(Activity activity, int type, ProgressListener listener, Bitmap bitmap, boolean timeline) {
        PayHelper.sendWx(activity, new com.tencent.mm.opensdk.modelmsg.WXMediaMessage(
                new com.tencent.mm.opensdk.modelmsg.WXImageObject(bitmap)), timeline, listener);
    }

    public static void shareQQ(Activity activity, int type, ProgressListener listener, String url, String title,
                               String desc, String image, String voice) {
        TencentShareHelper.shareToQq(activity, listener, url, title, desc, image, voice);
    }

    public static void shareWeibo(Activity activity, int type, ProgressListener listener, String url, String text,
                                  Bitmap thumb) {
        WeiboShareHelper.shareWebpageViaActivity(activity, listener != null ? listener : new ProgressListener() {
            @Override
            public void onProgressChanged(int current, int total) {
            }
        }, url, text, thumb, null, null);
    }
}
