/*
 * Gates the flow on the camera runtime permission. onCreate checks it and, if it is missing, asks
 * the system once; a later check that still finds it missing reports denial and finishes the
 * activity. The system's answer arrives through handlePermissionResult, which stores it in
 * grantResult. The shared requested flag decides between asking and giving up, and onComplete
 * navigates with 159 only when no request was ever made.
 */
package com.alibaba.security.biometrics.build;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import unnamed.AppLogger;

/**
 * 相机组件
 *
 */
@ComponentPriority(priority = 9)
public class CameraPermissionComponent extends ComponentBase {

    public static final String TAG = "CameraPermissionComponent";

    /**
     * 请求码
     */
    public static final int REQUEST_CODE = 1;

    /**
     * Set to 404 when a request is sent, then replaced by the first grant result, or by -1 when
     * the result array is empty.
     */
    public int grantResult;
    public boolean requested;

    @Override
    public boolean onComplete(Activity activity) {
        // Navigation happens only while requested is false, for example when onCreate found the
        // permission already granted.
        if (!requested) {
            ActivityNavigator.navigate(activity, 159);
        }
        return false;
    }

    @Override
    public boolean onCreate(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            AppLogger.debug(TAG, "No permission:" + requested);
            requestCameraPermission(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
            return true;
        }
        return false;
    }

    @Override
    public boolean onResume(Activity activity) {
        return false;
    }

    /**
     * 申请权限
     */
    private void requestCameraPermission(@NonNull Activity activity,
                                         @NonNull String[] permission, @IntRange(from = 0) int requestCode) {
        // The first call asks the system; any later call, such as onCreate running again after a
        // refusal, treats the permission as denied and finishes the activity.
        if (!requested) {
            AppLogger.info(TAG, "go Setting by requestPermissions");
            grantResult = 404;
            requested = true;
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
        } else {
            PermissionHelper.onPermissionDenied(activity);
            activity.finish();
        }
    }

    /**
     * 判断是否有相机权限
     */
    public boolean hasCameraPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED;
    }


    /**
     * 权限申请回调
     */
    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        AppLogger.debug(TAG, "[onRequestPermissionsResult] start ... --requestCode: " + requestCode);
        if (requestCode == REQUEST_CODE) {
            if (grantResults.length > 0) {
                grantResult = grantResults[0];
            } else {
                // An empty result counts as not granted, because -1 differs from
                // PERMISSION_GRANTED (0), and it records error code 1015.
                grantResult = -1;
                ComponentRegistry.getSingleInstance(ErrorCode.class).setErrorCode(1015);
            }
            AppLogger.debug(TAG, "... onRequestPermissionsResult granted=" + (grantResult == PackageManager.PERMISSION_GRANTED));
        }
    }


}
