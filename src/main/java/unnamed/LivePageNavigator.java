/*
 * Routes page openings by kind: every web variant ends in a WebNavigator call, and every profile
 * and recharge variant ends in a JumpUtil call. The coupon and bind-phone pages start an activity
 * named by a class string. The static logger is the only state; it is shared by all callers, and
 * openSvipCenter and openAddMusic do nothing until setLogger has given it a value. Real-name auth
 * chains the face check, a report submitted through UserDataManager, and then the callback on the
 * UI thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qk.lib.common.base.BaseActivity;

/**
 * Static openers for the live and library pages: web pages go to WebNavigator, user and recharge
 * pages to JumpUtil, and the app pages that only the app side knows (SVIP center, adding music) to
 * the logger bridge that the app installs with setLogger.
 */
public class LivePageNavigator {

    /**
     * Null until setLogger runs; a later setLogger call replaces it for every caller.
     */
    public static EventLogger logger;

    public static void setLogger(EventLogger logger) {
        LivePageNavigator.logger = logger;
    }

    // web pages

    public static void openWeb(Context context, String url) {
        WebNavigator.getInstance().openUrl(context, url);
    }

    public static void openWeb(Context context, String url, String title) {
        WebNavigator.getInstance().openUrlWithTitle(context, url, title);
    }

    /**
     * openUrl, open and the two-argument openWebPage each forward to openWeb(context, url), so
     * changing how a plain page opens means changing only that method.
     */
    public static void openUrl(Context context, String url) {
        openWeb(context, url);
    }

    public static void open(Context context, String url) {
        openWeb(context, url);
    }

    public static void openWebPage(Context context, String url) {
        openWeb(context, url);
    }

    /**
     * openWebPage and openWebWithTitle, when given a title, both forward to the three-argument
     * openWeb.
     */
    public static void openWebPage(Context context, String url, String title) {
        openWeb(context, url, title);
    }

    public static void openWebWithTitle(Context context, String url, String title) {
        openWeb(context, url, title);
    }

    /**
     * A titled web page; the title style arguments are not shown by the web page.
     */
    public static void openWebWithTitleStyle(Context context, String url, String shareUrl, String title,
                                             String titleColor, String extra) {
        openWeb(context, url, title);
    }

    public static void openWebWithShare(Context context, int requestCode, String url, String title, int jsType,
                                        int jsFunc, long jsParam, String shareTitle, String shareDes,
                                        String sharePic, String shareUrl) {
        // All eleven arguments go through unchanged and in the same order.
        WebNavigator.getInstance().openWebPageWithShare(context, requestCode, url, title, jsType, jsFunc, jsParam,
                shareTitle, shareDes, sharePic, shareUrl);
    }

    /**
     * A web page with a second page a tap away at its top right (its icon, name, url and title).
     */
    public static void startWebPage(Context context, int requestCode, String url, String title, int jsType,
                                    int jsFunc, long jsParam, int jumpIconId, String jumpName, String jumpUrl,
                                    String jumpTitle, int jumpType, int jumpSubType) {
        // The fixed false after requestCode cannot be chosen by any caller of this method.
        WebNavigator.getInstance().launchWebPage(context, requestCode, false, url, title, jsType, jsFunc, jsParam,
                jumpIconId, jumpName, jumpUrl, jumpTitle, jumpType, jumpSubType);
    }

    public static void openWebTabs(Context context, int requestCode, String url, String title, int jsType,
                                   int jsFunc, long jsParam, int jumpIconId, String jumpName, String jumpUrl,
                                   String jumpTitle, int jumpType, int jumpSubType) {
        // openWebTabs and openTabWeb take the same thirteen arguments and only forward them to
        // startWebPage.
        startWebPage(context, requestCode, url, title, jsType, jsFunc, jsParam, jumpIconId, jumpName, jumpUrl,
                jumpTitle, jumpType, jumpSubType);
    }

    public static void openTabWeb(Context context, int requestCode, String url, String title, int jsType,
                                  int jsFunc, long jsParam, int jumpIconId, String jumpName, String jumpUrl,
                                  String jumpTitle, int jumpType, int jumpSubType) {
        startWebPage(context, requestCode, url, title, jsType, jsFunc, jsParam, jumpIconId, jumpName, jumpUrl,
                jumpTitle, jumpType, jumpSubType);
    }

    // users

    public static void openUserPage(Context context, long uid) {
        JumpUtil.openProfile(context, uid);
    }

    public static void openUserPage(Context context, long uid, String from, boolean fromLive) {
        // Passes null for the name and the from label as the last argument; openUserInfo makes the
        // identical call.
        JumpUtil.openProfile(context, uid, null, from);
    }

    public static void openUserInfo(Context context, long uid, String from, boolean fromLive) {
        JumpUtil.openProfile(context, uid, null, from);
    }

    public static void openUserProfile(Context context, long uid, String name) {
        JumpUtil.openProfile(context, uid, name);
    }

    public static void openProfile(Context context, long uid) {
        JumpUtil.openProfile(context, uid);
    }

    public static void openReport(Context context, long uid, int scene, String name, String videoPath,
                                  long anchorUid, boolean isSuper, int action) {
        // All eight arguments go straight to JumpUtil.openReport.
        JumpUtil.openReport(context, uid, scene, name, videoPath, anchorUid, isSuper, action);
    }

    /**
     * The market (shop) page; with requestCode 0 or more the result comes back.
     */
    public static void openMarket(Activity activity, int requestCode) {
        WebNavigator.getInstance().openShop(activity, requestCode);
    }

    public static void openCouponPage(Activity activity) {
        // The activity is named by a string within the caller's package, so renaming or moving
        // that class is not caught at compile time, and startActivity then throws
        // ActivityNotFoundException.
        activity.startActivity(new android.content.Intent().setClassName(activity,
                "com.qk.freshsound.module.pay.CouponsActivity"));
    }

    /**
     * The face check of real-name auth (before going live); a passed check is sent to the server
     * and then the callback hears true.
     */
    public static void openRealNameAuth(final Activity activity, String realName, String idCard, String phone,
                                        final BooleanCallback callback) {
        // The fixed 0 is passed to JumpUtil.startRealNameAuth after the phone number.
        JumpUtil.startRealNameAuth(activity, realName, idCard, phone, 0,
                new com.alibaba.security.realidentity.RPEventListener() {
                    @Override
                    public void onFinish(com.alibaba.security.realidentity.RPResult result, String code, String message) {
                        // Any result other than AUDIT_PASS shows a toast with the result's code
                        // and returns, so the callback is never called after a failed check.
                        if (result != com.alibaba.security.realidentity.RPResult.AUDIT_PASS) {
                            ToastUtil.show("认证失败 " + result.code);
                            return;
                        }
                        // submitReport is called inside the Runnable given to
                        // TaskExecutor.execute, only after the check has passed.
                        TaskExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                final boolean ok = UserDataManager.getInstance()
                                        .submitReport(UserDataManager.getInstance().authInfo, true, 0);
                                // runOnUiThread brings the result back, so the callback runs on
                                // the UI thread whichever thread did the submit.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A failed submit calls nothing, so callers hear only true
                                        // and must not wait for false.
                                        if (ok) {
                                            callback.onResult(true);
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
    }

    public static void startBindPhone(Activity activity) {
        // Uses the same string-named launch as openCouponPage, with the same compile-time blind
        // spot.
        activity.startActivity(new android.content.Intent().setClassName(activity,
                "com.qk.freshsound.module.setting.SettingBindMobileActivity"));
    }

    // money

    /**
     * Buying something the user lacks gold for: the recharge page, labelled with where it came from.
     */
    public static void navigate(Activity activity, String fromPage) {
        // navigate, openRecharge, toRecharge and startRecharge all make the same
        // JumpUtil.openRecharge call with the page label.
        JumpUtil.openRecharge(activity, fromPage);
    }

    public static void openRecharge(Context context, String fromPage) {
        JumpUtil.openRecharge(context, fromPage);
    }

    public static void toRecharge(Context context, String fromPage) {
        JumpUtil.openRecharge(context, fromPage);
    }

    public static void startRecharge(Context context, String fromPage) {
        JumpUtil.openRecharge(context, fromPage);
    }

    public static void openSvipCenter(Activity activity) {
        // Both guards must hold: with no logger set, or with a plain Activity, the call does
        // nothing at all.
        if (logger != null && activity instanceof BaseActivity) {
            logger.logPageView((BaseActivity) activity);
        }
    }

    /**
     * Opens the page that adds music to the live room; the result comes back with requestCode.
     */
    public static void openAddMusic(Activity activity, int source, int requestCode, long roomId) {
        if (logger != null && activity instanceof BaseActivity) {
            // source, requestCode and roomId reach the logger in that order, under the same two
            // guards as openSvipCenter.
            logger.logMetric((BaseActivity) activity, source, requestCode, roomId);
        }
    }
}
