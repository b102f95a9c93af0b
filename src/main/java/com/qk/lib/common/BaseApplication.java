/*
 * Application subclass that keeps the application context in a static field for static helpers. At
 * startup it initialises build flags and forwards every activity lifecycle event to EToastUtils.
 * It then starts OAID retrieval, configures Umeng analytics and installs an HTTP response cache.
 * The OAID, analytics and cache steps each catch their own exceptions, so a failure there only
 * prints a stack trace and startup continues.
 */
package com.qk.lib.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.http.HttpResponseCache;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mic.etoast2.EToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;

import unnamed.BuildFlags;
import unnamed.BuildConfigUtils;
import unnamed.LogUtil;
import unnamed.OaidManager;

public class BaseApplication extends Application {

    /**
     * Assigned in onCreate. getAppPackageName and installHttpCache dereference it, so they fail if
     * called before onCreate.
     */
    public static Context appContext;

    public final static String TAG = BaseApplication.class.getSimpleName();

    public static String getAppPackageName() {
        return appContext.getPackageName();
    }


    public static boolean isDebugMode() {
        return BuildConfigUtils.isDebug();
    }

    /**
     * Plain alias of isDebugMode, which in turn delegates to BuildConfigUtils.
     */
    public static boolean isDebug() {
        return isDebugMode();
    }


    public void installHttpCache() {
        try {
            // The cache lives in an "http" folder under the app cache directory and is capped at
            // 128*1024*1024 = 134,217,728 bytes. HttpResponseCache.install makes it the default
            // cache for HttpURLConnection.
            File cacheDir = new File(appContext.getCacheDir(), "http");
            long maxSize = 128 * 1024 * 1024; //128M
            HttpResponseCache.install(cacheDir, maxSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initUmengAnalytics() {
        try {
            UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
            // Page views are collected only through manual calls, and Umeng's own crash capture is
            // switched off.
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
            MobclickAgent.setCatchUncaughtExceptions(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must be assigned before BuildFlags.init and before installHttpCache, which reads it.
        appContext = getApplicationContext();

        BuildFlags.init(appContext);

        // Each callback passes its event unchanged to the object returned by EToastUtils.init().
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                EToastUtils.init().onActivityCreated(activity, savedInstanceState);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                EToastUtils.init().onActivityStarted(activity);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                EToastUtils.init().onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                EToastUtils.init().onActivityPaused(activity);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                EToastUtils.init().onActivityStopped(activity);
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                EToastUtils.init().onActivitySaveInstanceState(activity, outState);
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                EToastUtils.init().onActivityDestroyed(activity);
            }
        });


        try {
            // The ids are only logged here.
            OaidManager.init(this, new OaidManager.OaidCallback() {
                @Override
                public void onIdsAvailable(@NonNull String ids) {
                    LogUtil.e(TAG, "OaidManager ids = " + ids);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Analytics setup and cache installation run last, after the lifecycle callbacks and OAID
        // retrieval are registered.
        initUmengAnalytics();

        installHttpCache();

    }

}
