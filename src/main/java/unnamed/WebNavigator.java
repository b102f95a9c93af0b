/*
 * Opens the in-app WebActivity screen with different sets of extras. Most public methods fill in
 * defaults and call launchWebPage, which builds the Intent and starts it either plainly or for a
 * result. openWebPageWithShare builds its own Intent with share extras instead. getInstance serves
 * a lazily created single instance, and the static helpers at the end only forward to other
 * navigators.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qk.freshsound.main.account.MyInfo;

public class WebNavigator extends BaseManager {
    /**
     * Created by the first getInstance call; because the getter is synchronized, two threads
     * cannot create two instances.
     */
    public static WebNavigator instance;

    public static synchronized WebNavigator getInstance() {
        if (instance == null) {
            instance = new WebNavigator();
        }
        return instance;
    }

    /**
     * 打开网页
     *
     * @param context 上下文
     * @param url     网页链接
     */
    public void openWebPage(Activity context, String url, String title, int jsType, int jsFunc, long jsParam) {
        // Although it takes an Activity, this launches plainly, because the request code is fixed
        // at -1.
        launchWebPage(context, -1, false, url, title, jsType, jsFunc, jsParam, 0, null, null, null,0,0);
    }

    /**
     * 打开网页并获取返回结果
     *
     * @param context     上下文
     * @param requestCode 请求码
     * @param url         网页链接
     */
    public void openWebPageForResult(Context context, int requestCode, String url) {
        // Passes jsType, jsFunc and uid as 0 and leaves every jump extra empty.
        launchWebPage(context, requestCode, false, url, null, 0, 0, 0, 0, null, null, null,0,0);
    }

    /**
     * 打开网页（带标题）
     *
     * @param context 上下文
     * @param url     网页链接
     * @param title   标题
     */
    public void openWebPageWithTitle(Context context, int requestCode, String url, String title) {
        launchWebPage(context, requestCode, false, url, title, 0, 0, 0, 0, null, null, null,0,0);
    }

    /**
     * 打开网页（带分享）
     *
     * @param context  上下文
     * @param url      网页地址
     * @param title    网页标题
     * @param shareDes 分享内容
     * @param sharePic 分享图片地址
     * @param shareUrl 分享网页地址
     */
    public void openWebPageWithShare(Context context, int requestCode, String url, String title, int jsType, int jsFunc, long jsParam, String shareTitle, String shareDes, String sharePic, String shareUrl) {
        // Targets WebActivity by class name string, so the class is never referenced directly. The
        // js values go into the type, sub_type and uid extras.
        Intent intent = new Intent().setClassName(context, "com.qk.freshsound.module.web.WebActivity");
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("type", jsType);
        intent.putExtra("sub_type", jsFunc);
        intent.putExtra("uid", jsParam);
        intent.putExtra("share_title", shareTitle);
        intent.putExtra("share_des", shareDes);
        intent.putExtra("share_pic", sharePic);
        intent.putExtra("share_url", shareUrl);
        // Only a request code of -1 or a non-Activity context launches plainly. Any other code,
        // including other negative codes, goes through startActivityForResult, whereas
        // launchWebPage needs a code of at least 0.
        if (requestCode == -1 || !(context instanceof Activity)) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 打开网页
     *
     * @param context 上下文
     * @param url     链接
     */
    public void launchWebPage(Context context, int requestCode, boolean isFullScreen, String url, String title,
                              int jsType, int jsFunc, long jsParams, int jumpIconId, String jumpName, String jumpUrl, String jumpTitle,int jumpType,int jumpSubType) {
        Intent intent = new Intent().setClassName(context, "com.qk.freshsound.module.web.WebActivity");
        // is_full_screen is added only when true, so a normal page carries no such extra at all.
        if(isFullScreen){
            intent.putExtra("is_full_screen", true);
        }
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("type", jsType);
        intent.putExtra("sub_type", jsFunc);
        // jsType, jsFunc and jsParams travel under type, sub_type and uid, the same keys
        // openWebPageWithShare uses.
        intent.putExtra("uid", jsParams);
        intent.putExtra("jump_icon_id", jumpIconId);
        intent.putExtra("jump_name", jumpName);
        intent.putExtra("jump_url", jumpUrl);
        intent.putExtra("jump_title", jumpTitle);
        intent.putExtra("jump_type", jumpType);
        intent.putExtra("jump_sub_type", jumpSubType);
        // A result is requested only with a request code of 0 or more and an Activity context. A
        // code of -1, which most callers here pass, or any non-Activity context starts the page
        // normally.
        if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void init() {

    }

    /**
     * 打开网页
     *
     * @param context 上下文
     * @param url     地址
     */
    public void openUrl(Context context, String url) {
        launchWebPage(context, -1, false, url, null, 0, 0, 0, 0, null, null, null,0,0);
    }

    /**
     * 打开网页
     *
     * @param context 上下文
     * @param title   标题
     * @param url     地址
     */
    public void openUrlWithTitle(Context context, String url, String title) {
        launchWebPage(context, -1, false, url, title, 0, 0, 0, 0, null, null, null,0,0);
    }

    public void openWebPage(Context context, String url, String title) {
        // Forwards to openUrlWithTitle, as open and openWeb also do.
        openUrlWithTitle(context, url, title);
    }

    /** openUrlWithTitle under the names the older me screens use. */
    public void open(Context context, String url, String title) {
        openUrlWithTitle(context, url, title);
    }

    public void openWeb(Context context, String url, String title) {
        openUrlWithTitle(context, url, title);
    }

    /**
     * 打开背包
     */
    public void openBackpack(Context context){
        // Opens the backpack page with type 2 and the current user's id as uid.
        launchWebPage(context, -1, false, UrlBuilder.buildUrl("app/back_pack/index.html"), "我的背包", 2, 0, MyInfo.getUid(), 0, null, null, null,0,0);
    }

    /**
     * 打开全屏网页
     */
    public void openFullScreen(Context context, String url){
        launchWebPage(context, -1, true, url, null, 0, 0, 0, 0, null, null, null,0,0);
    }

    /**
     * 打开网页（带用户id）
     *
     * @param context     上下文
     * @param requestCode 请求码
     * @param url         地址
     * @param title       标题
     * @param uid         用户id
     */
    public void openWebPageForUser(Context context, int requestCode, String url, String title, long uid) {
        // Sets type 1 and passes the given user id through the uid extra.
        launchWebPage(context, requestCode, false, url, title, 1, 0, uid, 0, null, null, null,0,0);
    }

    /**
     * 打开网页（带跳转信息）
     *
     * @param context    上下文
     * @param url        地址
     * @param title      标题
     * @param jumpName   跳转名
     * @param jumpUrl    跳转地址
     * @param jumpTtle   跳转标题
     */
    public void openWebPageWithShareInfo(Context context, String url, String title, String jumpName, String jumpUrl, String jumpTtle){
        // Fills the jump_name, jump_url and jump_title extras; no share extras are set.
        launchWebPage(context, -1, false, url, title, 0, 0, 0, 0, jumpName, jumpUrl, jumpTtle,0,0);
    }

    public void openWebWithRight(Context context, String url, String title, String jumpName, String jumpUrl, String jumpTtle) {
        openWebPageWithShareInfo(context, url, title, jumpName, jumpUrl, jumpTtle);
    }

    /**
     * 打开我的等级
     * */
    public void openMyLevel(Context context){
        openUrlWithTitle(context, UrlBuilder.buildUrl("app/level/my_level.html"),"我的等级");
    }

    /**
     * 打开网页, 带分享
     *
     * @param context       上下文
     * @param url           地址
     * @param title         标题
     * @param shareTitle    分享标题
     * @param shareDesc     分享内容
     * @param shareIcon     分享图标地址
     * @param shareUrl      分享地址
     */
    public void openWebPageWithShareAll(Context context, String url, String title, String shareTitle, String shareDesc, String shareIcon, String shareUrl){
        // Uses request code -1, so the page always starts plainly.
        openWebPageWithShare(context, -1, url, title, 0, 0, 0, shareTitle, shareDesc, shareIcon, shareUrl);
    }

    /**
     * 打开商城
     * */
    public void openShop(Context context, int requestCode){
        // Opens the shop with type 1 and the user's id, plus jump extras that point at the
        // backpack page with jump type 2. The caller's request code is passed through.
        launchWebPage(context, requestCode, false, UrlBuilder.buildUrl("app/shop/index.html"), "示例商城", 1, 0, MyInfo.getUid(), 0, "我的背包", UrlBuilder.buildUrl("app/back_pack/index.html"), "我的背包", 2, 0);
    }

    /**
     * These static helpers only forward to LivePageNavigator and JumpUtil.
     */
    public static void openChargeLink(Context context, String fromPage) { LivePageNavigator.openRecharge(context, fromPage); }

    public static void openShareWeb(Context context, int requestCode, String url, String title, int jsType, int jsFunc, long jsParam, String shareTitle, String shareDes, String sharePic, String shareUrl) { LivePageNavigator.openWebWithShare(context, requestCode, url, title, jsType, jsFunc, jsParam, shareTitle, shareDes, sharePic, shareUrl); }

    public static void toMain(Context context, int tab, int subTab, boolean newTask) { JumpUtil.openLiveHome(context, tab, subTab, newTask); }
}
