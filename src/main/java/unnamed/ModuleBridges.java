/*
 * Wires the app's concrete features into shared library code. Each public static field holds an
 * anonymous implementation of a library interface, and registerAll installs the nine of them into
 * their holders. Most methods are one-line forwards to an app-side singleton or static helper,
 * such as the API connection, payment helper, action and conversation managers, navigator and
 * player, so the library can reach them without depending on them directly. The methods with their
 * own logic parse banners, check the young-mode password, start activities directly and decide
 * what to do when the app returns from the background. The fields are public and can be
 * reassigned, so registerAll installs whatever objects they hold at the moment it runs.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.qk.freshsound.MyApplication;
import com.qk.freshsound.audio.audiotool.AddAudioActivity;
import com.qk.freshsound.bean.BannerBean;
import com.qk.freshsound.main.LauncherActivity;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.module.pay.SvipCenterActivity;
import com.qk.lib.common.BaseApplication;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.base.BaseBannerBean;
import com.qk.lib.common.base.BaseDialogFragment;
import com.qk.lib.common.base.BaseList;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModuleBridges {

    /**
     * Answers isDebugMode from the application class's own flag, so library code can branch on
     * debug builds without referencing that class.
     */
    public static AppStateProvider appStateBridge = new AppStateProvider() {

        @Override
        public boolean isDebugMode() {
            return MyApplication.isDebugMode();
        }
    };
    /**
     * Installed into UrlBuilder but delegates every call to ApiConnection.
     */
    public static SessionApi sessionBridge = new SessionApi() {
        @Override
        public String postRequest(String action, JSONObject body) {
            return ApiConnection.postRequest(action, body);
        }

        @Override
        public String buildUrl(String action) {
            return ApiConnection.buildUrl(action);
        }

        @Override
        public String sendRequest(String action, JSONObject body) {
            return ApiConnection.sendRequest(action, body);
        }

        @Override
        public String getSessionId() {
            return ApiConnection.getSessionId();
        }

        @Override
        public String signRequest(String action, JSONObject body) {
            return ApiConnection.signRequest(action, body);
        }

        @Override
        public JSONObject encryptBody(JSONObject body) {
            return ApiConnection.encryptBody(body);
        }

        @Override
        public String getAppId() {
            return ApiConnection.getAppId();
        }
    };
    /**
     * Forwards showAction to UserApi and answers the three queries from app state: isShown returns
     * the visitor-mode flag, getUid returns MyInfo's uid, and isEnabled returns the downloader's
     * switch.
     */
    public static LiveActionHandler userBridge = new LiveActionHandler() {
        @Override
        public void showAction(BaseActivity activity, View targetView, String uid, View.OnClickListener listener) {
            UserApi.getInstance().showAction(activity, targetView, uid, listener);
        }

        @Override
        public boolean isShown() {
            return MyInfo.isVisitorMode();
        }

        @Override
        public long getUid() {
            return MyInfo.getUid();
        }

        @Override
        public boolean isEnabled() {
            return ProgramDownloader.isEnabled();
        }
    };
    /**
     * Of these twenty-one methods, eight go to WebNavigator to open shop, web or URL pages, two
     * start activities directly, and the other eleven forward their arguments unchanged to
     * JumpUtil.
     */
    public static EventLogger svipBridge = new EventLogger() {
        @Override
        public void logLaunch(Context context, int code) {
            WebNavigator.getInstance().openShop(context, code);
        }

        @Override
        public void logSession(Activity activity, long startTime, int type, String url, String action, long uid, boolean needPublish, int pk) {
            JumpUtil.logSession(activity, startTime, type, url, action, uid, needPublish, pk);
        }

        @Override
        public void logEvent(Context context, String eventName, String key, String extra, String url, String action) {
            WebNavigator.getInstance().openWebPageWithShareInfo(context, eventName, key, extra, url, action);
        }

        @Override
        public void logRange(Context context, long fromTime, long toTime) {
            JumpUtil.logRange(context, fromTime, toTime);
        }

        @Override
        public void logClick(Context context, int index, String eventName, String key) {
            WebNavigator.getInstance().openWebPageWithTitle(context, index, eventName, key);
        }

        @Override
        public void logPageView(BaseActivity activity) {
            // Starts SvipCenterActivity on top of the given activity; nothing else happens in this
            // method.
            activity.startActivity(new Intent(activity, SvipCenterActivity.class));
        }

        @Override
        public void logStart(Context context, long startTime, String pageName) {
            JumpUtil.logStart(context, startTime, pageName);
        }

        @Override
        public void logTag(Context context, String eventName) {
            WebNavigator.getInstance().openUrl(context, eventName);
        }

        @Override
        public void logStop(Context context, long stopTime) {
            JumpUtil.logStop(context, stopTime);
        }

        @Override
        public void logDetail(Context context, int index, String pageName, String key, int status, int subStatus, long timestamp, String deviceId, String source, String extra, String extra2) {
            WebNavigator.getInstance().openWebPageWithShare(context, index, pageName, key, status, subStatus, timestamp, deviceId, source, extra, extra2);
        }

        @Override
        public void logPause(BaseActivity activity) {
            JumpUtil.logPause(activity);
        }

        @Override
        public void logScreen(Activity activity, String type) {
            JumpUtil.logScreen(activity, type);
        }

        @Override
        public void logFullDetail(Context context, int index, String pageName, String key, int status, int subStatus, long timestamp, int event, String deviceId, String source, String extra, int extra2, int extra3) {
            // Inserts a fixed false as the third argument, so every call through this bridge uses
            // that variant of launchWebPage.
            WebNavigator.getInstance().launchWebPage(context, index, false, pageName, key, status, subStatus, timestamp, event, deviceId, source, extra, extra2, extra3);
        }

        @Override
        public void logState(Context context, long timestamp, String pageName, boolean isDownload) {
            JumpUtil.logState(context, timestamp, pageName, isDownload);
        }

        @Override
        public void logDuration(Context context, long duration, int status, boolean success) {
            JumpUtil.logDuration(context, duration, status, success);
        }

        @Override
        public void logResume(Activity activity) {
            JumpUtil.logResume(activity);
        }

        @Override
        public void logError(Context context, String errorMessage) {
            WebNavigator.getInstance().openFullScreen(context, errorMessage);
        }

        @Override
        public void logResult(Activity activity, int resultCode, int action, boolean needPublish) {
            JumpUtil.logResult(activity, resultCode, action, needPublish);
        }

        @Override
        public void logPair(Context context, String key, String value) {
            WebNavigator.getInstance().openUrlWithTitle(context, key, value);
        }

        @Override
        public void logDialog(BaseActivity activity, String message, String positive, String negative, BooleanCallback callback) {
            JumpUtil.logDialog(activity, message, positive, negative, callback);
        }

        @Override
        public void logMetric(BaseActivity activity, int param, int key, long value) {
            // Opens AddAudioActivity for a result with request code key; param travels as the
            // source extra, value as room_id, and the online flag is read from RecordPrefs at call
            // time.
            activity.startActivityForResult(new Intent(activity, AddAudioActivity.class)
                    .putExtra("source", param)
                    .putExtra("online", RecordPrefs.isOnline())
                    .putExtra("room_id", value), key);
        }
    };
    /**
     * Forwards reward, vote and submission calls to the ActionManager singleton and dialog
     * creation to ConversationManager; isBothSides reads a field directly, so it reflects the
     * manager's state at the moment of the call.
     */
    public static VipActionHandler vipBridge = new VipActionHandler() {
        @Override
        public int fetchRewardStatus(long start, boolean check, int minutes) {
            return ActionManager.getInstance().fetchRewardStatus(start, check, minutes);
        }

        @Override
        public boolean submitBatch(JSONArray json, boolean three, int action) {
            return ActionManager.getInstance().submitBatch(json, three, action);
        }

        @Override
        public boolean submitVote(long uid, int voteType, int likes, String receiver, int voteOption, long timestamp) {
            return ActionManager.getInstance().submitVote(uid, voteType, likes, receiver, voteOption, timestamp);
        }

        @Override
        public BaseDialogFragment createDialog(BaseActivity activity, boolean first) {
            return ConversationManager.getInstance().createDialog(activity, first);
        }

        @Override
        public boolean isBothSides() {
            return ActionManager.getInstance().bothSides;
        }

        @Override
        public boolean submitJson(JSONObject extern, boolean once) {
            return ActionManager.getInstance().submitJson(extern, once);
        }

        @Override
        public BaseDialogFragment createConversationDialog(BaseActivity activity, long time, String token, String title) {
            // The trailing 0 is fixed here, so callers of this interface cannot choose that last
            // argument.
            return ConversationManager.getInstance().createConversationDialog(activity, time, token, title, 0);
        }

        @Override
        public boolean checkToday() {
            return ActionManager.getInstance().checkToday();
        }



    };
    /**
     * Each payment method passes its arguments unchanged and in the same order to PayHelper;
     * shareBitmap is the exception and goes to the share helper instead.
     */
    public static PayHandler payBridge = new PayHandler() {
        @Override
        public void payWithContract(BaseActivity activity, long id, ProgressListener listener, String title, String amount, String description, Object extra, boolean contract) {
            PayHelper.payWithContract(activity, id, listener, title, amount, description, extra, contract);
        }

        @Override
        public void payDirect(BaseActivity activity, long id, ProgressListener listener, Object extra, boolean allowPending) {
            PayHelper.payDirect(activity, id, listener, extra, allowPending);
        }

        @Override
        public void payAliSubscription(BaseActivity activity, long id, ProgressListener listener, String price, boolean isCouple, String aliPayAgreementOrderId, Object extra, String aliPaySubscribeOrderId, String source) {
            PayHelper.payAliSubscription(activity, id, listener, price, isCouple, aliPayAgreementOrderId, extra, aliPaySubscribeOrderId, source);
        }

        @Override
        public void payAli(BaseActivity activity, long id, ProgressListener listener, String price, boolean isCouple, String aliPayAgreementOrderId, Object extra) {
            PayHelper.payAli(activity, id, listener, price, isCouple, aliPayAgreementOrderId, extra);
        }

        @Override
        public void payWithCallInfo(Activity activity, long id, ProgressListener listener, String title, String amount, String description, String payTypeError, String callInfo) {
            PayHelper.payWithCallInfo(activity, id, listener, title, amount, description, payTypeError, callInfo);
        }

        @Override
        public void payCrypto(Activity activity, long id, ProgressListener listener, String title, String orderId, String signature, String timestamp, String sendCryptoPay) {
            PayHelper.payCrypto(activity, id, listener, title, orderId, signature, timestamp, sendCryptoPay);
        }

        @Override
        public void payWechatSubscription(BaseActivity activity, long id, ProgressListener listener, String title, String boolPayErrorDescription, String wechatPaySubscribeOrderId, Object extra, String sendCryptoPay, boolean needIntercept) {
            PayHelper.payWechatSubscription(activity, id, listener, title, boolPayErrorDescription, wechatPaySubscribeOrderId, extra, sendCryptoPay, needIntercept);
        }

        @Override
        public void shareBitmap(Context context, boolean success, Bitmap thumbnail) {
            TencentShareHelper.shareBitmap(context, success, thumbnail);
        }
    };
    public static BannerParser bannerBridge = new BannerParser() {
        @Override
        public BaseList<BaseBannerBean> parseBanners(JSONObject mData, String key) {
            // Returns an empty list when the key is absent or its value is not an array, so
            // callers can iterate without a null check; a null mData would throw instead.
            BaseList<BaseBannerBean> banners = new BaseList<>();
            JSONArray jsonArray = mData.optJSONArray(key);
            if (jsonArray != null) {
                // Keeps the raw array text next to the parsed items, and that text still includes
                // any entries that fail to parse below.
                banners.setDataString(jsonArray.toString());
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        // An element that is not a JSON object makes getJSONObject throw; it is
                        // printed and skipped, so the list can be shorter than the array. For
                        // example, three entries whose second is a number yield two banners.
                        banners.add(new BannerBean(jsonArray.getJSONObject(i)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return banners;
        }
    };
    public static YoungModeChecker loginBridge = new YoungModeChecker() {
        @Override
        public boolean checkYoungMode(BaseActivity mActivity, boolean showToast) {
            // A stored young-mode password makes the method return true, and the unavailable
            // notice is shown only when showToast is set; without a password it returns false and
            // shows nothing.
            if (YoungModeManager.hasPassword()) {
                if (showToast) {
                    YoungModeManager.showUnavailable(mActivity);
                }
                return true;
            }
            return false;
        }
    };
    /**
     * Forwards player reset, event recording, message dialogs and cache clearing, and keeps the
     * return-from-background decision in checkSplashAd.
     */
    public static CommonOtherListener downloadBridge = new CommonOtherListener() {
        @Override
        public void resetPlayer() {
            ProgramPlayer.getInstance().reset();
        }

        @Override
        public void recordEvent(int badge, String packageName, String level, String countryCode, String playerType, String gameType) {
            CacheCleaner.record(badge, packageName, level, countryCode, playerType, gameType);
        }

        @Override
        public void showMessageDialog(Activity activity, Object channelManager, String id) {
            new MessageDialog(activity,channelManager,id).show();
        }

        // Decides from the time spent away whether to preload ads or reopen the launcher screen
        @Override
        public void checkSplashAd() {
            // A background time of zero or less means no absence is recorded, and the method does
            // nothing.
            if (TimeUtil.backgroundTime > 0) {
                // Milliseconds spent away; for example, a backgroundTime of 1,000,000 and a
                // current time of 1,400,000 give 400,000.
                long adLoadTime = System.currentTimeMillis() - TimeUtil.backgroundTime;
                // Within the session interval and not timed out, only absences of 300,000 ms or
                // more preload ads; a 400,000 ms absence preloads, while a 120,000 ms one does
                // nothing at all.
                if (adLoadTime <= LauncherActivity.sessionIntervalMillis && !PreloadHelper.isTimeout(adLoadTime)) {
                    if (adLoadTime >= 300_000L) {
                        try {
                            // Preload errors are printed and swallowed, so they never escape this
                            // method.
                            AdLoadManager.getInstance(BaseApplication.appContext).preload(BaseApplication.appContext);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                } else if (!LiveRoomRepository.getInstance().hasLiveUid() && !ProgramPlayer.getInstance().isPlaying()) {
                    // This branch is reached when the absence exceeds the interval or the preload
                    // check timed out, and only if no live room uid is held and nothing is
                    // playing; startup checks are then skipped.
                    LauncherActivity.skipStartupCheck = true;
                    // This test is true here only when the interval held but the timeout check
                    // failed, so only that case also skips the splash ad.
                    if (adLoadTime <= LauncherActivity.sessionIntervalMillis) {
                        LauncherActivity.skipSplashAd = true;
                    }

                    ActivityStack.start(LauncherActivity.class, true, false);
                } else {
                    // Instead of reopening the launcher, a failure event is logged; the label
                    // records the reason, 5 for a held live room uid and 6 for playback.
                    Map<String, String> params = new HashMap<>();
                    params.put("offical", "0");
                    params.put("status", "0");
                    if (LiveRoomRepository.getInstance().hasLiveUid()) {
                        params.put("label", "5");
                        Analytics.onEvent("third_party_ad_page_failure", params);
                    }
                    // Both checks can pass, and then the same map is sent twice, first with label
                    // 5 and then with the label overwritten to 6.
                    if (ProgramPlayer.getInstance().isPlaying()) {
                        params.put("label", "6");
                        Analytics.onEvent("third_party_ad_page_failure", params);
                    }
                }
            }
        }
        @Override
        public void clearCache() {
            CacheCleaner.clear();
        }

    };

    /**
     * The holders can reach these implementations only after this runs; calling it again installs
     * the same objects again.
     */
    public static void registerAll() {
        BuildConfigUtils.setProvider(appStateBridge);
        UrlBuilder.setApi(sessionBridge);
        ViewDelegateHelper.setDelegate(userBridge);
        LivePageNavigator.setLogger(svipBridge);
        MessageFactory.setHandler(vipBridge);
        ShareDispatcher.setListener(payBridge);
        BannerParserHolder.setParser(bannerBridge);
        YoungModeHolder.setChecker(loginBridge);
        CommonOtherManager.setListener(downloadBridge);
    }
}
