/*
 * Forwards share requests to one static ShareListener set through setListener. Every share method
 * reads that listener, logs a warning and returns when it is null, and otherwise passes its
 * arguments through unchanged. The short channel-named methods at the end are aliases of the
 * generic ones. getShareChannelName builds a per-user key string for a channel code.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.qk.lib.common.base.BaseActivity;

/***
 * ShareManager转发
 */
public class ShareDispatcher {
    /**
     * Shared by all callers. Each setListener call replaces it, and null turns every share call
     * into a logged no-op.
     */
    public static ShareListener listener;


    public static void setListener(ShareListener listener) {
        ShareDispatcher.listener = listener;
    }


    public static void shareObject(final BaseActivity activity, final long objectId, final ProgressListener progressListener, final Object uiContext, final boolean echo) {
        // Read once into a local, so the null check and the call see the same listener even if
        // setListener runs in between; the other share methods repeat this pattern.
        ShareListener listener = ShareDispatcher.listener;
        if (listener == null) {
            LogUtil.warn("CommonShareManager", "ShareManagerListener is null");
            return;
        }
        // echo and uiContext are passed on without being read here.
        listener.shareObject(activity, objectId, progressListener, uiContext, echo);
    }

    /**
     * Text share with title, image URL and postfix. It returns nothing, so callers learn of an
     * absent listener only from the log.
     */
    public static void shareWithText(final BaseActivity activity,
                                     final long objectId, final ProgressListener progressListener, final String imgUrl, final String contextTitle,
                                     final String text, final Object uiContext, final String postfix, final boolean echo) {
        ShareListener listener = ShareDispatcher.listener;
        if (listener == null) {
            LogUtil.warn("CommonShareManager", "ShareManagerListener is null");
            return;
        }
        listener.shareWithText(activity, objectId, progressListener, imgUrl, contextTitle, text, uiContext, postfix, echo);
    }


    /**
     * Shares a ready Bitmap instead of a URL, taking a plain Context rather than a BaseActivity.
     */
    public static void shareImage(final Context context, final boolean echo, final Bitmap leftBitmap) {
        ShareListener listener = ShareDispatcher.listener;
        if (listener == null) {
            LogUtil.warn("CommonShareManager", "ShareManagerListener is null");
            return;
        }
        listener.shareImage(context, echo, leftBitmap);
    }


    /**
     * Like shareWithText, but with a target url and a hasPoster flag in place of the title and
     * echo.
     */
    public static void shareWithLink(final BaseActivity activity,
                                     final long objectId, final ProgressListener progressListener, final String imgUrl, final boolean hasPoster,
                                     final String text, final Object uiContext, final String url, final String postfix) {
        ShareListener listener = ShareDispatcher.listener;
        if (listener == null) {
            LogUtil.warn("CommonShareManager", "ShareManagerListener is null");
            return;
        }
        listener.shareWithLink(activity, objectId, progressListener, imgUrl, hasPoster, text, uiContext, url, postfix);
    }

    /**
     * Takes a plain Activity. shareNativeAlt below differs only in passing an image URL where this
     * passes objectUrl.
     */
    public static void shareNative(final Activity activity,
                                   final long objectId, final ProgressListener progressListener, final String title, final String content,
                                   final String url, final String objectUrl, final String postfix) {
        ShareListener listener = ShareDispatcher.listener;
        if (listener == null) {
            LogUtil.warn("CommonShareManager", "ShareManagerListener is null");
            return;
        }
        listener.shareNative(activity, objectId, progressListener, title, content, url, objectUrl, postfix);
    }

    public static void shareNativeAlt(final Activity activity,
                                      final long objectId, final ProgressListener progressListener, final String title, final String content,
                                      final String url, final String imgUrl, final String postfix) {
        ShareListener listener = ShareDispatcher.listener;
        if (listener == null) {
            LogUtil.warn("CommonShareManager", "ShareManagerListener is null");
            return;
        }
        listener.shareNativeAlt(activity, objectId, progressListener, title, content, url, imgUrl, postfix);
    }

    /**
     * Image share with both a full image URL and a thumb.
     */
    public static void shareWithImage(BaseActivity activity, long objectId, ProgressListener progressListener,String imgUrl, String thumb, String content, Object uiContext, boolean echo) {
        ShareListener listener = ShareDispatcher.listener;
        if (listener == null) {
            LogUtil.warn("CommonShareManager", "ShareManagerListener is null");
            return;
        }
        listener.shareWithImage(activity, objectId, progressListener,imgUrl, thumb, content, uiContext, echo);
    }


    /**
     * Poster variant: no url, postfix or echo argument.
     */
    public static void shareWithPoster(final BaseActivity activity,
                                       final long objectId, final ProgressListener progressListener, final String imgUrl, final boolean hasPoster,
                                       final String text, final Object uiContext) {
        ShareListener listener = ShareDispatcher.listener;
        if (listener == null) {
            LogUtil.warn("CommonShareManager", "ShareManagerListener is null");
            return;
        }
        listener.shareWithPoster(activity, objectId, progressListener, imgUrl, hasPoster, text, uiContext);
    }


    /**
     * 获取各分享渠道的key
     *
     * @param channel 1微信 2朋友圈 3微博 4qq 5空间 103海报
     * @return 渠道对应的key，未知渠道返回null
     */
    public static String getShareChannelName(int channel) {
        // Any code outside 1 to 5 and 103 returns null. For example, 2 gives buildShareKey("分享",
        // "朋友圈"), while 6 gives null.
        switch (channel) {
            case 1:
                return buildShareKey("分享", "微信");
            case 2:
                return buildShareKey("分享", "朋友圈");
            case 3:
                return buildShareKey("分享", "微博");
            case 4:
                return buildShareKey("分享", "QQ");
            case 5:
                return buildShareKey("分享", "QQ空间");
            case 103:
                return buildShareKey("分享", "海报");
        }
        return null;
    }

    /**
     * Joins an "android" prefix, both parts and the current user id with '#'. Parts "a" and "b"
     * for user id 42 give "android#a#b#42". The id is read per call, so the key changes with the
     * logged-in user.
     */
    public static String buildShareKey(String part1, String part2) {
        return "android#" + part1 + "#" + part2 + "#" + UserManager.getCurrentUserId();
    }

    /**
     * Each one-line alias here forwards its arguments in the same order; the null-listener check
     * happens in the generic method it calls.
     */
    public static void shareWechat(BaseActivity activity, long objectId, ProgressListener progressListener, String imgUrl, String thumb, String content, Object uiContext, boolean echo) { shareWithImage(activity, objectId, progressListener, imgUrl, thumb, content, uiContext, echo); }

    public static void shareSina(BaseActivity activity, long objectId, ProgressListener progressListener, String imgUrl, boolean hasPoster, String text, Object uiContext) { shareWithPoster(activity, objectId, progressListener, imgUrl, hasPoster, text, uiContext); }

    public static void shareQq(Activity activity, long objectId, ProgressListener progressListener, String title, String content, String url, String objectUrl, String postfix) { shareNative(activity, objectId, progressListener, title, content, url, objectUrl, postfix); }

    public static void shareQzone(Activity activity, long objectId, ProgressListener progressListener, String title, String content, String url, String imgUrl, String postfix) { shareNativeAlt(activity, objectId, progressListener, title, content, url, imgUrl, postfix); }

    public static void shareWechatImage(BaseActivity activity, long objectId, ProgressListener progressListener, Object uiContext, boolean echo) { shareObject(activity, objectId, progressListener, uiContext, echo); }

    public static void shareQqImage(Context context, boolean echo, Bitmap leftBitmap) { shareImage(context, echo, leftBitmap); }
}
