/*
 * Receives the camera's auto-focus result for a HalCameraAdapter and only logs whether focusing
 * succeeded, changing no camera or adapter state.
 */
package com.alibaba.security.biometrics.build;

import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;

import unnamed.AppLogger;

/**
 * 自动聚焦请求监听类
 *
 */
public class AutoFocusListener implements AutoFocusCallback {

    public final HalCameraAdapter owner;

    public AutoFocusListener(HalCameraAdapter halCameraAdapter) {
        owner = halCameraAdapter;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        AppLogger.debug(HalCameraAdapter.TAG, "onAutoFocus:" + success);
    }
}
