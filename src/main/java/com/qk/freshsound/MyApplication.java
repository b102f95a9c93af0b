package com.qk.freshsound;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.qk.lib.common.BaseApplication;

import unnamed.BuildFlags;
import unnamed.LogUtil;
import unnamed.ModuleBridges;

/**
 * The application. onCreate sets up what the first screen needs (stored settings, the image
 * pipeline); initCore runs once the user has agreed to the privacy terms, and initSdk when live
 * pages first need the live engine.
 */
public class MyApplication extends BaseApplication {

    public static boolean coreInited;
    /**
     * Set while a live room is being minimised, so the pages under it show again without
     * reopening the app.
     */
    public static boolean minimizing;
    public static boolean sdkInited;

    /**
     * Whether this is a debug build. BuildConfigUtils asks the app through ModuleBridges, which
     * ends here.
     */
    public static boolean isDebugMode() {
        return BuildFlags.isDebug;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The library-side holders reach the app through these bridges.
        ModuleBridges.registerAll();
        try {
            // Every SimpleDraweeView needs the image pipeline before it is inflated.
            Fresco.initialize(this);
        } catch (Throwable e) {
            LogUtil.e(TAG, "initFresco " + e);
        }
    }

    public static synchronized void initCore(Context context) {
        if (coreInited) {
            return;
        }
        coreInited = true;
        LogUtil.e(TAG, "initCore");
    }

    public static synchronized void initSdk(Application application) {
        if (sdkInited) {
            return;
        }
        sdkInited = true;
        LogUtil.e(TAG, "initSdk");
    }

    public static void onMinimize() {
        minimizing = true;
    }
}
