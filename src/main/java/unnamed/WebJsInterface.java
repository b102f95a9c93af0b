/*
 * Bridges JavaScript calls from the web page to native actions on the hosting WebActivity. Each
 * bridge method takes a string from the page, parses it with org.json, and then opens screens,
 * sets fields on the activity (needReload, pendingTitle, result code) or starts an AsyncLoadTask.
 * In that task, loadData fetches in the background and loadOK acts on the page. JumpToAppModule
 * maps numeric type codes to navigation targets and, unless a branch returns early, finishes the
 * activity afterwards when is_close is set. Several methods share one pattern: log the raw string,
 * toast and stop on empty input, parse, act when rc is 1, toast any msg, and pass JSON failures to
 * onParseError.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.module.action.DailySignInfo;
import com.qk.freshsound.module.me.AuthActivity;
import com.qk.freshsound.module.me.DHFanActivity;
import com.qk.freshsound.module.me.HonorMedalActivity;
import com.qk.freshsound.module.me.MyWorksActivity;
import com.qk.freshsound.module.me.fansclub.FansClubAnchorActivity;
import com.qk.freshsound.module.pay.SvipCenterActivity;
import com.qk.freshsound.module.profile.ProfileFansClubActivity;
import com.qk.freshsound.module.setting.SettingBindMobileActivity;
import com.qk.freshsound.module.unregister.VerifyIdentidyActivity;
import com.qk.freshsound.module.web.WebActivity;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.bean.ShareBean;
import com.qk.lib.common.bean.StatsBean;
import com.qk.live.livemanager.LiveManagerActivity;
import com.qk.live.prepare.LivePrepareBean;
import com.qk.live.room.LiveBulletinEditActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Js与原生的交互类-WebActivity使用
 */
public class WebJsInterface extends BaseJsInterface {

    /**
     * The hosting page, typed as WebActivity so members such as webView, pageType, needReload and
     * showShareDialog can be reached; the anonymous callbacks below read it through
     * getWebActivity.
     */
    public WebActivity activity;

    /**
     * The constructor casts the BaseActivity to WebActivity, so passing any other BaseActivity
     * subclass throws ClassCastException here rather than on the first bridge call.
     */
    public WebJsInterface(BaseActivity activity) {
        super(activity);
        this.activity = (WebActivity) activity;
    }

    /**
     * Used inside anonymous task and listener classes to reach the outer instance's activity; the
     * field is read when the callback runs, not when the task is created.
     */
    public static WebActivity getWebActivity(WebJsInterface jsInterface) {
        return jsInterface.activity;
    }

    /**
     * 跳转应用内模块-WebActivity
     */
    @Override
    public void JumpToAppModule(int type, JSONObject jsonObj) {
        // Every key is read with opt*, so a missing key gives 0 or false instead of throwing; uid
        // and id feed the profile and detail branches, dotStatus is used only by type 19, and
        // isClose drives the finish step at the end.
        long uid = jsonObj.optLong("uid");
        long id = jsonObj.optLong("id");
        int dotStatus = jsonObj.optInt("dotStatus");
        boolean isClose = jsonObj.optBoolean("is_close");
        // Empty cases (1, 2, 6, 13, 14, 18, 23 to 25, 28 to 31) do nothing but still reach the
        // is_close check below, while an unknown code shows a not-supported toast and returns
        // without closing.
        switch (type) {
            case 1:
            case 2:
                break;
            case 3://直播后台管理
                activity.openActivity(LiveManagerActivity.class);
                break;
            case 4:
                activity.openActivity(DHFanActivity.class);
                break;
            case 5://排行榜
                // Opens a two-tab web page: the first tab is the contribution page with room_id
                // set to the current user's uid (uid 12345 gives
                // "...contribution.html?room_id=12345"), the second is the popularity page with no
                // query.
                LivePageNavigator.openTabWeb(activity, -1, UrlBuilder.getUrl("app/rank/contribution.html") + "?room_id="+MyInfo.getUid(),
                        "贡献榜",
                        0,
                        0,
                        0L,
                        0,
                        "人气榜",
                        UrlBuilder.getUrl("app/rank/popularity.html"),
                        "排行榜",
                        0,
                        0);
                break;
            case 6:
                break;
            case 7://申请认证
                // source_type is 1 when the page sends is_live true and 0 otherwise; type 37 below
                // opens the same screen with a fixed 4.
                activity.startActivity(new Intent(activity, AuthActivity.class).putExtra("source_type", jsonObj.optBoolean("is_live") ? 1 : 0));
                break;
            case 8:
                JumpUtil.openFromMain(ProgramDownloader.getMainActivity());
                break;
            case 9://开始直播
                // Fetches the prepare info in the background; in loadOK a positive bean.liveUid
                // enters that room, any other value opens the prepare screen by class name with
                // the bean and the page's id, and a null bean skips both.
                new AsyncLoadTask(activity, "请稍后...", false) {
                    @Override
                    public Object loadData() {
                        return LiveRoomRepository.getInstance().getPrepareInfo();
                    }

                    @Override
                    public void loadOK(View popupContent, Object data) {
                        LivePrepareBean bean = (LivePrepareBean) data;
                        if (null != bean) {
                            if (bean.liveUid > 0L) {
                                //直播中
                                JumpUtil.enterLiveRoom(getWebActivity(WebJsInterface.this), bean.liveUid, "7");
                            } else {
                                //去开播
                                getWebActivity(WebJsInterface.this).startActivity(new Intent().setClassName(getWebActivity(WebJsInterface.this), "com.qk.live.prepare.LivePrepareActivity")
                                        .putExtra("info", bean)
                                        .putExtra("id", id));
                            }
                        }
                        // The close happens inside the callback because this case returns right
                        // after creating the task, so the shared is_close check at the end is
                        // never reached for type 9.
                        if (isClose) {
                            getWebActivity(WebJsInterface.this).finish();
                        }
                    }
                };
                // Returning instead of breaking keeps the page open until loadOK has decided where
                // to go.
                return;
            case 10:
                JumpUtil.openUserPage(activity, uid);
                break;
            case 11://金币充值
                JumpUtil.openRecharge(activity, "H5页金币充值跳转");
                break;
            case 12://Svip页
                Analytics.onEventWithParam("enter_svip_center_page", "from", "H5");
                activity.openActivity(SvipCenterActivity.class);
                break;
            case 13:
                break;
            case 14:
                break;
            case 15://跳转外部浏览器
                // Hands the page's url to the system with ACTION_VIEW, so it opens outside this
                // WebView in whatever app handles it.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(jsonObj.optString("url"))));
                break;
            case 16://拨号
                // ACTION_DIAL only fills the number into the dialer, for example "tel:12345", and
                // does not place the call.
                activity.startActivity(new Intent(Intent.ACTION_DIAL)
                        .setData(Uri.parse("tel:" + jsonObj.optString("phone_number"))));
                break;
            case 17://帮助与反馈
                QiyuUserInfoHelper.startConsult(activity, null,"安卓-帮助与反馈");
                break;
            case 18:
                break;
            case 19://跳转节目详情
                // A positive dotStatus is stored as its string (3 becomes "3"); zero, a negative
                // value or a missing key falls back to "14". The static tag is set before
                // openProgram so the opened screen can read it.
                if (dotStatus > 0) {
                    Constant.FRAGMENT_TAG = String.valueOf(dotStatus);
                } else {
                    Constant.FRAGMENT_TAG = "14";
                }
                JumpUtil.openProgram(activity, false, 0, 0L, jsonObj.optLong("program_id"));
                break;
            case 20://我的等级
                WebNavigator.getInstance().openMyLevel(activity);
                break;
            case 21:{//每日签到
                // Loads the daily sign-in data, then shows the sign-in dialog; only a successful
                // sign-in calls back into the page through callJsAppComplete. The case returns, so
                // is_close is ignored for type 21.
                new AsyncLoadTask(activity, "请稍后...") {
                    @Override
                    public Object loadData() {
                        return ActionManager.getInstance().loadDailySign(false, true);
                    }

                    @Override
                    public void loadOK(View popupContent, Object result) {
                        DailySignInfo data = (DailySignInfo) result;
                        ActionDialogs.createSignInDialog(getWebActivity(WebJsInterface.this), data, new AudioEffectListener() {//签到按钮监听
                            @Override
                            public void onResult(boolean isOk) {
                                if (isOk) {
                                    getWebActivity(WebJsInterface.this).callJsAppComplete();
                                }
                            }
                        }).show();
                    }
                };
            }return;
            case 22://公告
                activity.openActivity(LiveBulletinEditActivity.class);
                break;
            case 23:
                break;
            case 24:
                break;
            case 25:
                break;
            case 26://勋章
                activity.openActivity(HonorMedalActivity.class);
                break;
            case 27:
                JumpUtil.openWithId(activity, id);
                break;
            case 28:
                break;
            case 29:
                break;
            case 30:
                break;
            case 31:
                break;
            case 32://家族
                activity.openActivity(FansClubAnchorActivity.class);
                break;
            case 33:
                JumpUtil.openUserHome(activity, uid, 0L);
                break;
            case 34://我的家族
                // The page's uid is passed as anchor_uid, so the fans club screen shows that
                // user's club, not necessarily the current user's.
                Intent intent = new Intent(activity, ProfileFansClubActivity.class);
                intent.putExtra("anchor_uid", uid);
                activity.startActivity(intent);
                break;
            case 35://注销
                // Logs the event, then looks up the bound mobile number in the background; this
                // case breaks rather than returns, so the is_close check below still applies.
                Analytics.onEvent("set_click_setting_cancellation_continue");
                new AsyncLoadTask(activity, "请稍候...") {
                    @Override
                    public Object loadData() {
                        return AccountBinder.getInstance().getMobile();
                    }

                    @Override
                    public void loadOK(View popupContent, Object data) {
                        // TextUtils.isEmpty treats null as empty, so a lookup that yields null
                        // also sends the user to the bind-mobile screen (type 1, first bind)
                        // instead of identity verification.
                        if (TextUtils.isEmpty((String) data)) {
                            ToastUtil.show("绑定手机号才可注销哦～");
                            getWebActivity(WebJsInterface.this).startActivity(new Intent(getWebActivity(WebJsInterface.this), SettingBindMobileActivity.class)
                                    .putExtra("type", 1).putExtra("is_first_bind", true));
                        } else {
                            getWebActivity(WebJsInterface.this).openActivity(VerifyIdentidyActivity.class);
                        }
                    }
                };
                break;
            case 36:
                ViewDelegateHelper.showTip(activity, null, null);
                break;
            case 37:
                activity.startActivity(new Intent(activity, AuthActivity.class).putExtra("source_type", 4));
                break;
            case 38:
                ProfileJumper.jump(activity, activity);
                break;
            case 39:
                // Without the payment app installed this toasts and returns, skipping is_close;
                // otherwise WebActivity runs fetchAndHandleResult.
                if (!AlipayChecker.isInstalled(activity)) {
                    ToastUtil.show("未安装支付宝");
                    return;
                }
                activity.fetchAndHandleResult();
                break;
            case 40:
                JumpUtil.openPage(activity, null);
                break;
            case 41:// 我的作品
                activity.openActivity(MyWorksActivity.class);
                break;
            case 42:
                // The sub id is read as a long and passed with id to pick the detail screen.
                long worksType = jsonObj.optLong("sub_id");
                JumpUtil.openSubDetail(activity, id, worksType);
                break;
            case 43:
                JumpUtil.openDetail(activity ,id);
                break;
            case 44:
                JumpUtil.openItem(activity, id);
                break;
            case 45: //跳转创作中心
                LivePageNavigator.openWeb(activity, ApiConnection.getH5Url("app/new_Incentive_plan/create_center.html"));

                break;

            default: {
                ToastUtil.show("当前版本不支持");
                return;
            }
        }
        // Reached only by cases that break; types 9 and 21, unsupported types and type 39 without
        // the app have already returned.
        if (isClose) {
            activity.finish();
        }
    }

    @Override
    @JavascriptInterface
    public void pushToNextPageWithUrl(String URLString) {
        // An empty URL stops with a toast. For pageType 1 the URL opens through openWebPageForUser
        // with 1001 and the activity's ownerUid; any other pageType opens it as a plain URL.
        LogUtil.e("WebActivity-WebJsInterface pushToNextPageWithUrl", URLString);
        if (TextUtils.isEmpty(URLString)) {
            ToastUtil.show("获取数据失败");
            return;
        }
        if (activity.pageType == 1) {
            WebNavigator.getInstance().openWebPageForUser(activity, 1001, URLString, null, activity.ownerUid);
        } else {
            WebNavigator.getInstance().openUrl(activity, URLString);
        }
    }

    @JavascriptInterface
    public void buyThingsResult(String result) {
        LogUtil.e("WebActivity-WebJsInterface buyThingsResult", result);
        if (TextUtils.isEmpty(result)) {
            ToastUtil.show("获取数据失败");
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            // getInt throws when rc is missing or not numeric, which goes to onParseError. rc 1
            // sets RESULT_OK for whoever started this page for a result, rc 2 opens recharge, and
            // any other value only reaches the msg toast.
            switch (json.getInt("rc")) {//rc  1-购买成功;  2-余额不足，去充值
                case 1:
                    activity.setResult(Activity.RESULT_OK);
                    break;
                case 2:
                    JumpUtil.openRecharge(activity, "H5页金币充值跳转");
                    break;
            }
            String msg = json.optString("msg");
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.show(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onParseError("buyThingsResult", result);
        }
    }

    @JavascriptInterface
    public void screenshotSaveImage(String result) {
        // When the permission check fails the method returns silently, with no toast.
        if ( !PermissionUtils.checkPermission(activity, 0)) {
            return;
        }
        LogUtil.e("WebActivity-WebJsInterface screenshotSaveImage", "start"+result);
        try {
            JSONObject json = new JSONObject(result);
            if (json.has("rect")) {
                JSONObject jsonRect = json.getJSONObject("rect");
                double left_top_x = jsonRect.getDouble("left_top_x");
                double left_top_y = jsonRect.getDouble("left_top_y");
                double width = jsonRect.getDouble("width");
                double height = jsonRect.getDouble("height");
                Bitmap bitmap = KeyboardUtil.captureView(activity.webView);
                if (null != bitmap) {
                    // Assumes the page content spans the rect width plus an equal margin on each
                    // side, then converts page units to view pixels. Example: a 1080 px webView
                    // with left_top_x 20 and width 320 gives scale 1080 / 360 = 3, so the crop
                    // starts at x 60 and is 960 px wide; y and height use the same factor.
                    double restoreScale = activity.webView.getWidth() / (width + left_top_x * 2);
                    // Scaled values are truncated to int, and the scaled rectangle must lie inside
                    // the captured bitmap, because createBitmap rejects areas outside its bounds.
                    Bitmap fitBitmap = Bitmap.createBitmap(bitmap, (int) (left_top_x * restoreScale), (int) (left_top_y * restoreScale), (int) (width * restoreScale), (int) (height * restoreScale));
                    ImageUtils.saveToMediaStore(activity, fitBitmap);
                    // The analytics event is sent only in the rect branch.
                    Analytics.onEvent("catch_fish_page_save_certificate_btn");
                }
            } else {
                //h5未传递图片位置信息 截取全屏
                Bitmap bitmap = KeyboardUtil.captureView(activity.webView);
                // Without a rect the whole captured webView is saved.
                ImageUtils.saveToMediaStore(activity, bitmap);
            }
            ToastUtil.show("已保存到相册");
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show("保存图片失败");
        }
    }

    @JavascriptInterface
    public void setPageConfig(String result) {
        LogUtil.e("WebActivity-WebJsInterface setPageConfig", result);
        if (TextUtils.isEmpty(result)) {
            ToastUtil.show("获取数据失败");
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            // Each key is applied only when present, so a partial config leaves the other settings
            // unchanged. needReload and pendingTitle are stored for the activity to use later,
            // while is_full_screen takes effect at once. Parse errors are only printed, with no
            // toast or onParseError.
            if (json.has("is_need_refresh")) {
                activity.needReload = json.optBoolean("is_need_refresh");
            }
            if (json.has("is_full_screen")) {
                activity.setImmersiveTitle(json.optBoolean("is_full_screen"));
            }
            if (json.has("page_source")) {
                activity.pendingTitle = json.optString("page_source");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void shareToThirdPlatform(String result) {
        LogUtil.e("WebActivity-WebJsInterface shareToThirdPlatform", result);
        if (TextUtils.isEmpty(result)) {
            ToastUtil.show("获取数据失败");
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            // url and title use getString, so a missing one throws and goes to onParseError; des,
            // img_url and tag are optional and default to "".
            if (json.getInt("rc") == 1) {//1-成功
                String shareUrl = json.getString("url");//分享的URL地址
                String shareTitle = json.getString("title");//分享的标题
                String shareDes = json.optString("des");//分享描述
                String imageUrl = json.optString("img_url");//分享图片url
                String tag = json.optString("tag");
                boolean isFromGuild = json.optBoolean("is_from_guild");//是否来自俱乐部分享

                //stats字段解析
                ShareBean bean = new ShareBean();
                bean.title = shareTitle;
                bean.content = shareDes;
                bean.web_url = shareUrl;
                bean.image_url = imageUrl;
                bean.is_from_guild = isFromGuild;
                // stats is parsed with Gson inside its own try, so malformed stats only leaves
                // bean.stats unset and the share still goes ahead.
                if (json.has("stats")) {
                    try {
                        String stats = json.optString("stats");
                        StatsBean statsBean = new Gson().fromJson(stats, StatsBean.class);
                        bean.stats = statsBean;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Each progress callback from the share dialog reports type 1, the tag and the
                // state in the background; the msg argument is not sent, and the result is only
                // logged.
                activity.showShareDialog(bean, new ProgressListener() {
                    @Override
                    public void onProgressChanged(int state, int msg) {
                        new AsyncLoadTask(getWebActivity(WebJsInterface.this), false) {
                            @Override
                            public Object loadData() {
                                return ExposureManager.getInstance().getShareResultWithText(1, tag, state).isOK();
                            }

                            @Override
                            public void loadOK(View popupContent, Object ok) {
                                if ((Boolean) ok) {
                                    LogUtil.e("WebActivity-WebJsInterface", "分享上报成功");
                                }
                            }
                        };
                    }
                });
            }
            // The msg toast runs whatever rc was, including when no share dialog was shown.
            String msg = json.optString("msg");
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.show(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onParseError("shareToThirdPlatform", result);
        }
    }

    @JavascriptInterface
    public void useRenameCard(String result) {
        LogUtil.e("WebActivity-WebJsInterface useRenameCard", result);
        if (TextUtils.isEmpty(result)) {
            ToastUtil.show("获取数据失败");
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            if (json.getInt("rc") == 1) {//rc  1-成功
                // The right-hand getString runs before the assignment, so a missing name throws
                // before the cached profile changes; on success the name is saved through
                // saveProfile.
                MyInfo.getProfile().name = json.getString("name");
                MyInfo.getProfile().saveProfile();
            }
            String msg = json.optString("msg");
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.show(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onParseError("useRenameCard", result);
        }
    }

    @JavascriptInterface
    public void userWillEnterLive(final String result) {
        LogUtil.e("WebActivity-WebJsInterface useWillEnterLive", result);
        if (TextUtils.isEmpty(result)) {
            ToastUtil.show("获取数据失败");
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(result);
            if (jsonObj.getInt("rc") == 1) {
                long desUid = jsonObj.getLong("des_uid");//直播间号
                final boolean isClose = jsonObj.optBoolean("is_close");//是否关闭当前页面
                int source = jsonObj.optInt("source");
                String stateSource = jsonObj.optString("state_source");
                String activityTitle = jsonObj.optString("activity_title");
                // An empty or "0" state_source is replaced with "17" before joining.
                if (TextUtils.isEmpty(stateSource) || stateSource.equals("0")) {
                    stateSource = "17";
                }
                // getLong above throws if des_uid is missing. A positive des_uid equal to the
                // current liveUid only toasts; a different one joins that room and finishes this
                // page only when is_close is true and the join succeeded. A zero or negative
                // des_uid opens the live home.
                if (desUid > 0L) {
                    if (LiveRoomRepository.getInstance().liveUid == desUid) {
                        ToastUtil.show("已在当前直播间");
                    } else {
                        JumpUtil.joinLiveRoom(activity, desUid, new AudioEffectListener() {//直播间页面监听
                            @Override
                            public void onResult(boolean isJoinRoom) {
                                if (isClose && isJoinRoom) {
                                    getWebActivity(WebJsInterface.this).finish();
                                }
                            }
                        }, source,stateSource, ShareDispatcher.buildShareKey("活动", activityTitle));
                    }
                } else {
                    JumpUtil.openLiveHome(activity, 0, -1, true);
                }
            }
            String msg = jsonObj.optString("msg");
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.show(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onParseError("userWillEnterLive", result);
        }
    }

    @JavascriptInterface
    public void showRewardVideo(final String ownerId, String callback) {
        // A local copy is checked for null. setRewardArgs stores the owner and callback before the
        // ad is shown, so they are in place when the reward completes. Display is posted to the UI
        // thread because WebView runs JavascriptInterface methods on a background thread.
        WebActivity activity = this.activity;
        if (activity != null) {
            activity.setRewardArgs(ownerId, callback);
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdLoadManager.getInstance(getWebActivity(WebJsInterface.this)).showCachedReward(getWebActivity(WebJsInterface.this), ownerId);
                }
            });
        }
    }
}
