package com.qk.freshsound.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qk.freshsound.MyApplication;
import com.qk.freshsound.R;
import com.qk.freshsound.bean.BannerBean;
import com.qk.freshsound.databinding.ActivityLauncherBinding;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.jump.JumpInfo;
import com.qk.freshsound.module.login.LoginActivity;
import com.qk.lib.common.bean.ContentLinkBean;
import com.qk.lib.common.view.CommonViewHelper;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.util.AdError;
import com.taobao.sophix.SophixManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ActivityStack;
import unnamed.ActivityStatusManager;
import unnamed.AdEventListener;
import unnamed.AdLoadManager;
import unnamed.Analytics;
import unnamed.AppConfig;
import unnamed.AppVersionInfo;
import unnamed.AsyncLoadTask;
import unnamed.BannerJumpManager;
import unnamed.ConfirmDialog;
import unnamed.CrashReporter;
import unnamed.DbMsgManager;
import unnamed.DownloadManager;
import unnamed.FindRepository;
import unnamed.HomeLiveRepository;
import unnamed.ImageUtils;
import unnamed.LocalDbManager;
import unnamed.LogUtil;
import unnamed.PermissionUtils;
import unnamed.PreloadHelper;
import unnamed.ProgramDownloader;
import unnamed.StatsAgent;
import unnamed.TaskExecutor;
import unnamed.TextSizeProbe;
import unnamed.TimeUtil;
import unnamed.ApiConnection;
import unnamed.YoungModeManager;

/**
 * Static fields outlive this activity and are shared by later launcher instances in the same
 * process, while instance fields start fresh with each new launcher.
 */
public class LauncherActivity extends MyActivity {

    /**
     * When true, banners wait at least one second through minSplashDelay, the background image is
     * swapped and the cheat view is hidden on banners.
     */
    public static boolean isDebug;

    public static long adCacheMillis = 3600000; // 广告缓存时间，默认1小时

    /**
     * Read only by isIntentValid, which resets it to false whenever validation passes, so it lets
     * one launch past the stacked-activity check.
     */
    public static boolean skipStartupCheck; // 跳过启动检查标记

    /**
     * Cleared in onCleanUp, so only the first launcher instance in the process runs the
     * permission, agreement and config steps. It is also sent as status 1 or 0 with analytics
     * events.
     */
    public static boolean isFirstLaunch = true; // 是否首次启动应用

    /**
     * Checked and set inside the synchronized initConfig, so its body runs once per process.
     */
    public static boolean sIniting; // 是否已执行过初始化

    /**
     * Set only when the banner image is tapped, just before enterApp.
     */
    public static JumpInfo pendingJump; // 待处理的跳转信息

    /**
     * Replaced from AppConfig during the first-launch part of runStartupFlow.
     */
    public static long sessionIntervalMillis = 1800000; // 会话间隔，默认30分钟

    public static boolean adSwitchEnabled; // 广告开关

    public static boolean skipSplashAd; // 跳过开屏广告标记

    /**
     * Parsed from the stored JSON on first launch. It stays as it was, possibly null, when the
     * stored string is empty.
     */
    public static List<Integer> selectedIds; // 用户选择的ID列表

    public static long splashStartTime; // 开屏广告开始显示时间

    /**
     * Set in the onReady callback. loadSplashAd measures its one-second minimum from it, and while
     * it is still 0 the computed wait goes negative and is clamped to 0.
     */
    public long launchTimeMillis; // 启动时间戳

    public ActivityLauncherBinding binding; // 视图绑定

    public String schemeQuery; // scheme参数

    /**
     * Set from the last permission result. When true, runStartupFlow skips the permission request
     * on its next run.
     */
    public boolean permissionDenied; // 权限是否被拒绝

    /**
     * Is 0 outside debug, so the banner and no-preload paths proceed at once.
     */
    public final long minSplashDelay = isDebug ? 1000 : 0; // 开屏广告最小显示时长

    /**
     * Decides between the background banner sync and the one-second fallback in runStartupFlow:
     * only whichever reaches its compareAndSet first goes on.
     */
    public AtomicBoolean bannerShown = new AtomicBoolean(false); // banner广告是否已显示(原子布尔,保证线程安全的原子条件更新)

    /**
     * Lets only the first of the many enterApp callers (skip buttons, countdown end, timeouts,
     * onResume) start the next screen.
     */
    public AtomicBoolean enterAppOnce = new AtomicBoolean(false); // 是否已进入应用(防止重复调用)

    /**
     * Set in onADClicked. onPause then drops pending countdown messages, and onResume enters the
     * app once the user comes back.
     */
    public boolean adClicked = false; // 广告是否被点击

    /**
     * Ensures a second showSplashAd call, from the cached-ad path or the fallback, enters the app
     * instead of showing the ad again.
     */
    public AtomicBoolean splashShown = new AtomicBoolean(false); // 开屏广告是否已显示(防止开屏广告展示多次)

    public AtomicBoolean splashTickGuard = new AtomicBoolean(false); // 开屏广告倒计时回调与超时进入只处理其一

    /**
     * 开屏广告事件监听器
     */
    public AdEventListener splashAdListener = new AdEventListener() {
        @Override
        public void onADExposure() {

        }

        @Override
        public void onNoAD(AdError adError) {

        }

        @Override
        public void onADClicked() {
            Map<String, String> map = new HashMap<>();
            map.put("offical", "0");
            map.put("content", "优量汇_2");
            Analytics.trackMap("click_ad_page", map);
            // Leaving for the ad triggers onPause next, which relies on this flag to stop the
            // countdown.
            adClicked = true;
        }

        @Override
        public void onADTick(long millisUntilFinished) {
            // Only the first tick counts. It wins the guard against the one-second timeout in
            // showSplashAd, so later ticks neither log again nor restart the countdown. If the
            // timeout already won, every tick is ignored.
            if (splashTickGuard.compareAndSet(false, true)) {
                Map<String, String> map = new HashMap<>();
                map.put("offical", "0");
                map.put("content", "优量汇_2");
                map.put("type", "1");
                map.put("status", (isFirstLaunch ? 1 : 0) + "");
                Analytics.trackMap("enter_ad_page", map);
                showSkipButton(millisUntilFinished);
            }
        }
    };

    static {
        new ArrayList<>();
    }

    @Override
    public boolean isIntentValid(Intent intent) {
        boolean isInnerStart = ActivityStack.isAppRunning();
        int intentType = intent.getIntExtra("type", 0);
        if (intentType > 0 && isInnerStart) {
            launchMainActivity(intentType, intent.getStringExtra("info"));
            return false;
        }

        // A link passed as a "scheme" string extra becomes the intent data, so it is handled below
        // like a real URI.
        String scheme = intent.getStringExtra("scheme");
        if (!TextUtils.isEmpty(scheme)) {
            intent.setData(Uri.parse(scheme));
        }

        scheme = intent.getScheme();
        if (scheme != null && scheme.equals("fs")) {
            Uri data = intent.getData();
            if (data != null) {
                String host = data.getHost();
                // Kept even on a cold start so launchMainActivity can forward it after the splash.
                schemeQuery = data.getEncodedQuery();
                LogUtil.e(tag2, "scheme host:" + host + "\ndata:" + schemeQuery);
                if (isInnerStart) {
                    Map<String, String> map = new HashMap<>();
                    map.put("offical", "0");
                    map.put("label", "7");
                    map.put("status", (isFirstLaunch ? 1 : 0) + "");
                    Analytics.trackMap("third_party_ad_page_failure", map);
                    launchMainActivity(0, null);
                    return false;
                }
            }
        }

        // With no deep link, a launcher opened on top of an existing stack of more than one
        // activity closes itself instead of restarting the app.
        if (TextUtils.isEmpty(schemeQuery) && !skipStartupCheck) {
            if (ActivityStack.getTopActivity() != null && ActivityStack.activities != null && ActivityStack.activities.size() > 1) {
                Map<String, String> map = new HashMap<>();
                map.put("offical", "0");
                map.put("label", "7");
                map.put("status", (isFirstLaunch ? 1 : 0) + "");
                Analytics.trackMap("third_party_ad_page_failure", map);
                finish();
                return false;
            }
        }

        skipStartupCheck = false;
        return true;
    }

    @Override
    public void onHandleMessage(Message msg) {
        // Message 1 drives the banner countdown and message 2 the splash-ad countdown. Both use
        // BannerJumpManager.seconds. Each message shows the count, decrements it and reschedules,
        // and at zero it enters the app. For example, seconds 3 shows 3, 2 and 1 one second apart,
        // then enterApp runs.
        switch (msg.what) {
            case 1:
                if (BannerJumpManager.getInstance().seconds > 0) {
                    binding.textView.setText("跳过 " + BannerJumpManager.getInstance().seconds);
                    binding.textView.setVisibility(View.VISIBLE);
                    BannerJumpManager.getInstance().seconds--;
                    // When the count has just reached zero and the find page is already cached,
                    // the last wait shrinks to 200 ms.
                    if (BannerJumpManager.getInstance().seconds == 0 && FindRepository.getInstance().cachedFindPage != null) {
                        handler.sendEmptyMessageDelayed(1, 200);
                    } else {
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                } else {
                    enterApp();
                }
                break;
            case 2:
                if (BannerJumpManager.getInstance().seconds > 0) {
                    binding.textView.setText("跳过 " + BannerJumpManager.getInstance().seconds);
                    binding.textView.setVisibility(View.VISIBLE);
                    BannerJumpManager.getInstance().seconds--;
                    if (BannerJumpManager.getInstance().seconds == 0 && FindRepository.getInstance().cachedFindPage != null) {
                        handler.sendEmptyMessageDelayed(2, 200);
                    } else {
                        handler.sendEmptyMessageDelayed(2, 1000);
                    }
                } else {
                    enterApp();
                }
                break;
        }
    }

    /**
     * 加载开屏广告 先从缓存取广告，没有再实时加载
     */
    public final void loadSplashAd() {
        // After preloading, a cached ad is taken now. If none is cached yet, the code waits until
        // one second after launchTimeMillis and polls again: a launch 400 ms ago gives a 600 ms
        // wait. showSplashAd turns a null result into entering the app. Without preloading, it
        // enters the app after minSplashDelay.
        if (PreloadHelper.isReady()) {
            Object cachedAd = AdLoadManager.getInstance(this).pollCachedAd();
            long delay = 0;
            if (cachedAd == null) {
                delay = 1000 - (System.currentTimeMillis() - launchTimeMillis);
                if (delay < 0) {
                    delay = 0;
                }
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (cachedAd == null) { // 没有缓存广告，此时强求加载广告
                        showSplashAd(AdLoadManager.getInstance(LauncherActivity.this).pollCachedAd());
                    } else {
                        showSplashAd(cachedAd);
                    }
                }
            }, delay);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enterApp();
                }
            }, minSplashDelay);
        }
    }

    /**
     * 启动流程入口
     */
    public final void runStartupFlow() {
        // Runs again from the permission result, the agree button and the grant button, so each
        // step before the dialogs must be repeatable. initConfig is guarded by sIniting, and the
        // early returns wait for the user.
        if (isFirstLaunch) {
            if (!permissionDenied) {
                // A false result stops the flow here, and onRequestPermissionsResult calls it
                // again. After a denial, permissionDenied makes that retry skip this check.
                if (!PermissionUtils.checkAndRequest(this, true)) {
                    return;
                }
            }
            initConfig();
            // Until the user agrees, this dialog blocks the rest of startup. Declining logs and
            // kills the process, and agreeing stores the agreement and restarts runStartupFlow.
            if (!AppConfig.isAgreed()) {
                final List<ContentLinkBean> list = new ArrayList<>();

                String title = "温馨提示";
                String strings[] = {"1.感谢您选择鲜声!我们非常重视您的个人信息和隐私保护。为了更好地保证您的个人权益，在您使用我们的产品前，请您认真阅读#《隐私政策》#和#《鲜声用户协议》#的全部内容。\n2.为了保证您的正常使用，鲜声可能需要获取联网、存储地址、地理位置信息等权限，并在需要开启对应功能时，再提醒您进行授权操作。\n3.如果您是未满18周岁的未成年人，请您通知您的监护人共同阅读我们的#《鲜声用户协议》#，并在您使用我们的产品、提交个人信息之前，务必寻求他们的同意和指导同意并接受全部条款后开始使用我们的产品和服务。"};
                // The text holds three #-delimited titles and this list gives three links in the
                // same order. The last two both point at the user agreement page.
                list.add(ContentLinkBean.createJumpWeb(ApiConnection.buildUrl("app/fs_protocol/yinsi.html"), -1));
                list.add(ContentLinkBean.createJumpWeb(ApiConnection.buildUrl("app/fs_protocol/user_protocol.html"), -1));
                list.add(ContentLinkBean.createJumpWeb(ApiConnection.buildUrl("app/fs_protocol/user_protocol.html"), -1));
                ConfirmDialog mDialog = new ConfirmDialog(self, false, title, "", "不同意", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> map = new HashMap<>();
                        map.put("offical", "0");
                        map.put("label", "1");
                        map.put("status", (isFirstLaunch ? 1 : 0) + "");
                        Analytics.trackMap("third_party_ad_page_failure", map);
                        Analytics.trackKeyValue("click_app_start_warm_prompt_btn", "type", "0");
                        android.os.Process.killProcess(android.os.Process.myPid());

                    }
                }, "同意", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppConfig.setAgreed();
                        runStartupFlow();
                        Analytics.trackKeyValue("click_app_start_warm_prompt_btn", "type", "1");
                    }
                }, true);
                TextView textView = mDialog.findViewById(R.id.text);
                CommonViewHelper.setContentLinkText(self, textView, strings[0], list);
                mDialog.setContentGravity(Gravity.LEFT);
                mDialog.show();
                return;
            }

            TextSizeProbe.probeTextSizes(binding.contentLayout);

            sessionIntervalMillis = AppConfig.getSessionIntervalMillis();
            adSwitchEnabled = AppConfig.isAdSwitchEnabled();
            String json = AppConfig.getSelectedIdsJson();
            // An empty string leaves selectedIds untouched rather than clearing it.
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                selectedIds = gson.fromJson(json, new TypeToken<List<Integer>>() {
                }.getType());
            }

            ActivityStatusManager.getInstance().clearTemp();
            DownloadManager.init();

            // Checked only when a young-mode password exists. The loadData result decides in
            // loadOK whether young mode is closed.
            if (YoungModeManager.hasPassword()) {
                new AsyncLoadTask(self, false) {

                    @Override
                    public Object loadData() {
                        return YoungModeManager.hasYoungModeFlag();
                    }

                    @Override
                    public void loadOK(View rootView, Object bean) {
                        if ((Boolean) bean) {
                            YoungModeManager.closeYoungMode();
                        }
                    }
                };
            }
        }

        // The intro video replaces the launcher only when introVersion is "0.0.0" and differs from
        // the stored last version. Storing it afterwards makes it show once.
        if (AppVersionInfo.introVersion != null && AppVersionInfo.introVersion.equals("0.0.0")) {
            if (!AppConfig.getLastVersion().equals(AppVersionInfo.introVersion)) {
                openActivity(VersionIntroVideoActivity.class);
                finish();
                AppConfig.setLastVersion(AppVersionInfo.introVersion);
                return;
            }
        }
        ActivityStatusManager.getInstance().addListener(new ActivityStatusManager.Listener() {
            @Override
            public void onReady() {
                // Because the time is taken here, loadSplashAd's one-second minimum counts from
                // when the status manager reports ready, not from onCreate.
                launchTimeMillis = System.currentTimeMillis();
                PreloadHelper.preload(LauncherActivity.this);
                if (AppConfig.isFirstOpen()) {
                    AppConfig.setFirstOpen(false);
                }
            }
        });

        // When this is false, enterApp later sends the user to login, so no tables or preloads are
        // made and the splash path is tried directly.
        if (ProgramDownloader.canDownload()) {
            // a kept session: the account's own tables, as at sign-in (UserApi.saveLoginInfo)
            DbMsgManager.createTables();
            LocalDbManager.createRecordTable();
            LocalDbManager.createSpecialPlayHistoryTable();
            FindRepository.getInstance().preloadFindPage();
            HomeLiveRepository.getInstance().refreshHomePage();
            if (!skipSplashAd) {
                // The background banner sync races the one-second fallback below. A banner whose
                // timestamp is still in the future is shown after what remains of minSplashDelay;
                // otherwise the splash-ad path runs. Exceptions are only printed, which leaves the
                // fallback to move startup on if the guard was never taken.
                TaskExecutor.executeTimed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            long now = System.currentTimeMillis();
                            BannerJumpManager.getInstance().syncBanner();
                            if (!bannerShown.compareAndSet(false, true)) {
                                return;
                            }
                            long elapsed = System.currentTimeMillis() - now;
                            final BannerBean banner = BannerJumpManager.getInstance().getBanner();
                            if (banner == null || BannerJumpManager.getInstance().timestamp <= TimeUtil.nowSeconds()) {
                                loadSplashAd();
                            } else {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showBannerAd(banner);
                                    }
                                }, elapsed >= minSplashDelay ? 0 : minSplashDelay - elapsed);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Runs if the sync has not claimed bannerShown within one second. It uses any
                // unexpired banner already held, otherwise a preloaded splash ad, otherwise it
                // enters the app.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!bannerShown.compareAndSet(false, true)) {
                            return;
                        }
                        BannerBean banner = BannerJumpManager.getInstance().getBanner();
                        if (banner != null && BannerJumpManager.getInstance().timestamp > TimeUtil.nowSeconds()) {
                            showBannerAd(banner);
                            return;
                        }
                        if (PreloadHelper.isReady()) {
                            showSplashAd(AdLoadManager.getInstance(LauncherActivity.this).pollCachedAd());
                        } else {
                            enterApp();
                        }
                    }
                }, 1000);
            } else {
                loadSplashAd();
            }
        } else {
            loadSplashAd();
        }
    }

    public final synchronized void initConfig() {
        // The synchronized method plus the static flag keep the body from running twice, even when
        // runStartupFlow is re-entered from dialogs and permission results.
        if (sIniting) {
            return;
        }
        sIniting = true;
        LogUtil.e(tag2, "initConfig");
        MyApplication.initCore(this);
        AppVersionInfo.init(self);
        StatsAgent.setDeviceId(AppVersionInfo.getChannel());

        int launchCount = AppConfig.getLaunchCount();
        // The persisted launch count goes up on every process start. showSplashAd resets it to 0
        // when an ad is shown on first launch.
        AppConfig.setLaunchCount(++launchCount);

        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                CrashReporter.getInstance().flush();
            }
        });
        CrashReporter.getInstance().init();

        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                ActivityStatusManager.initWith(null);
            }
        });
        // needsPatch runs in loadData, and a true result makes loadOK ask SophixManager to query
        // and load a new patch.
        new AsyncLoadTask(self, false) {

            @Override
            public Object loadData() {
                return ActivityStatusManager.getInstance().needsPatch(self);
            }

            @Override
            public void loadOK(View rootView, Object bean) {
                if ((Boolean) bean) {
                    SophixManager.getInstance().queryAndLoadNewPatch();
                }
            }
        };
    }

    @Override
    public void onInitData() {
        // The counter, banner container and ad frame start hidden, so nothing shows until
        // showBannerAd or showSplashAd makes them visible.
        if (isDebug) {
            binding.imageView.setImageResource(R.drawable.drawable_038a);
        }
        binding.textView.setVisibility(View.GONE);
        binding.linearLayout.setVisibility(View.GONE);
        binding.frameLayout.setVisibility(View.GONE);
    }

    /**
     * 进入应用 原子操作控制,防止重复调用
     */
    public final void enterApp() {
        // Every later call returns here, so a countdown end racing a skip tap cannot open the next
        // screen twice.
        if (!enterAppOnce.compareAndSet(false, true)) return;
        Analytics.trackSimple("enter_app", "type", "2");
        // Without downloadable program state, the token is cleared and login opens instead of the
        // main screen.
        if (ProgramDownloader.canDownload()) {
            launchMainActivity(0, null);
        } else {
            ApiConnection.setToken("");
            startActivity(new Intent(self, LoginActivity.class));
            finish();
        }
    }

    /**
     * 显示banner广告
     */
    public final void showBannerAd(final BannerBean banner) {
        // The countdown below starts from whatever BannerJumpManager.seconds holds now. If that is
        // 0, the first message enters the app at once.
        binding.linearLayout.setVisibility(View.VISIBLE);
        if (isDebug) {
            findViewById(R.id.cheat).setVisibility(View.GONE);
        }

        Map<String, String> map = new HashMap<>();
        map.put("offical", "1");
        map.put("status", (isFirstLaunch ? 1 : 0) + "");
        Analytics.trackMap("enter_ad_page", map);
        ImageUtils.displayCenterCrop(binding.simpleDraweeView, banner.bannerImageUrl);
        binding.simpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("offical", "0");
                Analytics.trackMap("click_ad_page", map);
                // Stored before enterApp so the main screen can pick up the banner's jump after
                // launch.
                pendingJump = banner.jump;
                enterApp();
            }
        });
        findViewById(R.id.skip_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("offical", "0");
                Analytics.trackMap("click_ad_page_skip_btn", map);
                enterApp();
            }
        });

        Map<String, String> map1 = new HashMap<>();
        map1.put("offical", "0");
        map1.put("label", "2");
        map1.put("status", (isFirstLaunch ? 1 : 0) + "");
        Analytics.trackMap("third_party_ad_page_failure", map1);
        handler.sendEmptyMessage(1);
    }

    /**
     * 显示跳过按钮
     */
    public final void showSkipButton(long millisUntilFinished) {
        // Tapping the layout that hosts the countdown skips the splash ad.
        binding.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("offical", "0");
                map.put("content", "优量汇_2");
                Analytics.trackMap("click_ad_page_skip_btn", map);
                enterApp();
            }
        });
        // Rounds to whole seconds: 4600 ms becomes 5, and 400 ms becomes 0, so the first message 2
        // enters the app at once.
        BannerJumpManager.getInstance().seconds = Math.round(millisUntilFinished / 1000F);
        handler.sendEmptyMessage(2);
    }

    /**
     * 显示开屏广告，失败则直接进入应用
     */
    public final void showSplashAd(Object ad) {
        // Reset on every attempt, so a later runStartupFlow goes through the banner race again.
        skipSplashAd = false;
        try {
            // A second call means an ad attempt already ran, so it enters the app instead of
            // showing twice.
            if (!splashShown.compareAndSet(false, true)) { // 广告已显示，直接进入app
                enterApp();
                return;
            }

            // A null ad means nothing was cached in time. It is logged with label 8 and startup
            // continues into the app.
            if (ad == null) {
                Map<String, String> map = new HashMap<>();
                map.put("offical", "0");
                map.put("label", "8");
                map.put("status", (isFirstLaunch ? 1 : 0) + "");
                Analytics.trackMap("third_party_ad_page_failure", map);

                enterApp();
                return;
            }

            splashStartTime = System.currentTimeMillis();
            if (isFirstLaunch) {
                AppConfig.setLaunchCount(0);
            }

            // Only a SplashAD can render here. Any other object enters the app at once.
            if (ad instanceof SplashAD) {
                binding.linearLayout.setVisibility(View.VISIBLE);
                binding.frameLayout.setVisibility(View.VISIBLE);
                AdLoadManager.getInstance(this).setAdListener(splashAdListener);
                ((SplashAD) ad).showAd(binding.frameLayout);

                // If no tick arrives within one second, the ad is treated as not started and the
                // app is entered.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (splashTickGuard.compareAndSet(false, true)) { // 开屏广告尚未开始倒计时
                            enterApp();
                        }
                    }
                }, 1000);
            } else {
                enterApp();
            }
        } catch (Exception e) {
            // Any failure while showing still enters the app, so startup does not stall on the
            // splash.
            e.printStackTrace();
            enterApp();
        }
    }

    /**
     * 启动主界面 清除其它Activity
     */
    public final void launchMainActivity(int intentType, String intentInfo) {
        // Forwards type, info and any stored deep-link query as extras. REORDER_TO_FRONT brings an
        // existing MainActivity forward, and ActivityStack then clears the other activities,
        // including this launcher.
        Intent intent = new Intent(self, MainActivity.class);
        if (intentType > 0) {
            intent.putExtra("type", intentType);
        }
        if (!TextUtils.isEmpty(intentInfo)) {
            intent.putExtra("info", intentInfo);
        }
        if (!TextUtils.isEmpty(schemeQuery)) {
            intent.putExtra("scheme", schemeQuery);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        ActivityStack.clearOthers();
    }

    @Override
    public void overridePendingExitAnim() {
        overridePendingTransition(2130772035, 2130772036);
    }

    @Override
    public void onInitListener() {
        // On first launch without the recorded permission notice, a dialog explains the request
        // before anything is asked. Exit kills the process, and grant starts runStartupFlow. The
        // notice is recorded as soon as the dialog opens, so it appears only once.
        if (isFirstLaunch) {
            LogUtil.e(tag2, "isFirst true");
            ApiConnection.setFirstRun(false);
            if (!AppConfig.hasPermissions()) {
                ConfirmDialog dialog = new ConfirmDialog(self, false, "鲜声权限申请", "鲜声需要获取存储空间和电话权限，以保证程序正常使用以及您的账号安全", "退出鲜声", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Analytics.trackKeyValue("click_app_start_privilege_apply_btn", "type", "0");
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }, "授权", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        runStartupFlow();
                        Analytics.trackKeyValue("click_app_start_privilege_apply_btn", "type", "1");
                    }
                }, true);
                dialog.show();
                AppConfig.setPermissionAsked();
                return;
            }
        }
        runStartupFlow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        state = 1;
        super.onCreate(savedInstanceState);
        // When the system only brought an existing task forward, the intent is still routed
        // through isIntentValid. This instance then finishes without inflating its views.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            isIntentValid(getIntent());
            if (!isFinishing()) {
                finish();
            }
            return;
        }
        binding = ActivityLauncherBinding.inflate(getLayoutInflater());
        initBindingView(binding);
    }

    @Override
    public void onCleanUp() {
        // Later launcher instances in this process skip the first-launch dialogs and init.
        isFirstLaunch = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adClicked) { // 广告被点击后离开页面，取消计时
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any result restarts the flow. A denial is only remembered so the next run does not ask
        // again.
        if (PermissionUtils.isGranted(grantResults)) {
            permissionDenied = false;
        } else {
            permissionDenied = true;
        }
        runStartupFlow();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adClicked) { // 广告被点击后返回，直接进入应用
            enterApp();
        }

        // The enter event sends status 1 with visitor or member type when program state is
        // available, and status 0 with type 0 otherwise.
        if (ProgramDownloader.canDownload()) {
            Map<String, String> map = new HashMap<>();
            map.put("status", "1");
            map.put("type", MyInfo.isVisitorMode() ? "1" : "2") ;
            Analytics.trackMap("enter_splash", map);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("status", "0");
            map.put("type", "0");
            Analytics.trackMap("enter_splash", map);
        }
    }

    @Override
    public void onFinishRequest(boolean isSuccess) {
    }


}
