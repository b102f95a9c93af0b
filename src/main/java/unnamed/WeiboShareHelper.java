/*
 * Wraps the Weibo SDK for sharing. installSdk registers the SDK once per process, guarded by a
 * static flag, and isWeiboInstalled checks for the Weibo package, optionally with a toast. The
 * ViaActivity methods report state 3 to the listener when Weibo is missing; otherwise they store
 * the share arguments in SinaShareActivity's static fields and start that activity.
 * shareWebpageMessage builds a web page, text and optional image message and hands it to the
 * WbShareHandler the caller supplies.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import com.qk.freshsound.R;
import com.qk.freshsound.third.sina.SinaShareActivity;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;

/***
 * 新浪微博
 */
public class WeiboShareHelper {
    /**
     * Set after the first install; it is static, so later calls in the same process skip
     * registration.
     */
    public static boolean sdkInstalled;

    /**
     * 注册微博SDK
     */
    public static void installSdk(Context context) {
        if (!sdkInstalled) {
            Context appContext = context.getApplicationContext();
            // The SDK is installed with the application context and an AuthInfo built from the app
            // key, ApiConnection's redirect URL and an empty scope.
            AuthInfo authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", ApiConnection.redirectUrl, "");
            WbSdk.install(appContext, authInfo);
            sdkInstalled = true;
        }
    }

    /**
     * 判断是否安装了新浪微博
     */
    public static boolean isWeiboInstalled(Context mContext, boolean isNeedToast) {
        boolean isInstalled = AppInstaller.isAppInstalled(mContext, "com.sina.weibo");
        if (!isInstalled && isNeedToast) {
            ToastUtil.show("未安装新浪微博");
        }
        return isInstalled;
    }

    public static void shareWebpageViaActivity(Activity activity, ProgressListener progressListener, final String shareUrl, final String shareDes, final Bitmap thumbBmp, final String shareType, final String guildId) {

        if (!isWeiboInstalled(activity, true)) {
            // isWeiboInstalled has already shown the toast; the listener gets state 3 with 0, and
            // no activity is started.
            progressListener.onProgressChanged(3, 0);
            return;
        }

        // The share data goes through static fields instead of intent extras, so the Bitmap is not
        // put in the Intent; a later share overwrites these values.
        SinaShareActivity.progressListener          = progressListener;
        SinaShareActivity.shareUrl           = shareUrl;
        SinaShareActivity.thumbBmp     = thumbBmp;
        SinaShareActivity.shareDes    = shareDes;
        SinaShareActivity.shareType =  shareType;
        SinaShareActivity.guildId =  guildId;
        activity.startActivity(new Intent(activity, SinaShareActivity.class));

    }

    /**
     * 分享链接
     *
     * @param shareUrl        分享链接URL
     * @param shareDes        分享描述
     * @param thumbBmp        分享显示图片
     */
    public static void shareWebpage(Activity mActivity, WbShareHandler mWbShareHandler, final String shareUrl, final String shareDes, final Bitmap thumbBmp, final String shareType, final String guildId) {
        shareWebpageMessage(mActivity,mWbShareHandler, shareUrl, shareDes, thumbBmp);
    }

    public static void shareImageViaActivity(Activity activity, ProgressListener progressListener,final String url, final String shareDes, final Bitmap thumbBmp) {

        if (!isWeiboInstalled(activity, true)) {
            progressListener.onProgressChanged(3, 0);
            return;
        }

        // The image variant does not set shareType or guildId, so values left by an earlier web
        // page share stay in those static fields.
        SinaShareActivity.progressListener           = progressListener;
        SinaShareActivity.shareUrl            = url;
        SinaShareActivity.thumbBmp      = thumbBmp;
        SinaShareActivity.shareDes     = shareDes;
        activity.startActivity(new Intent(activity, SinaShareActivity.class));

    }

    public static void shareWebpageMessage(Activity activity, WbShareHandler mWbShareHandler, final String shareUrl, final String shareDes, final Bitmap thumbBmp) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();//初始化微博的分享消息
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.description = shareDes;
        // The web page card's thumbnail always comes from a bundled drawable, center-cropped to
        // 96x96 by ThumbnailUtils; the caller's thumbBmp is attached separately as an ImageObject,
        // and only when it is non-null.
        Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.drawable_052d);
        mediaObject.setThumbImage(ThumbnailUtils.extractThumbnail(bmp, 96, 96));
        mediaObject.actionUrl = shareUrl;
        mediaObject.defaultText = "";
        weiboMessage.mediaObject = mediaObject;

        TextObject textObject = new TextObject();  //文字部分
        textObject.text = shareDes;
        textObject.actionUrl = shareUrl;
        weiboMessage.textObject = textObject;

        if (null != thumbBmp) {
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(thumbBmp);
            weiboMessage.imageObject = imageObject;
        }

        mWbShareHandler.shareMessage(weiboMessage, false);
    }


}
