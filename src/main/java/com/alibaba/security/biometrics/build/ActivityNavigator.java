package com.alibaba.security.biometrics.build;

import android.app.Activity;

import com.alibaba.security.biometrics.activity.ALBiometricsActivity;

/**
 * Sets the face check page's result code, and leaves the page with one.
 */
public class ActivityNavigator {
    public static void setResultCode(Activity activity, int resultCode) {
        if (activity instanceof ALBiometricsActivity) {
            ((ALBiometricsActivity) activity).setResultCode(resultCode);
        }
    }

    public static void navigate(Activity activity, int resultCode) {
        setResultCode(activity, resultCode);
        activity.finish();
    }
}
