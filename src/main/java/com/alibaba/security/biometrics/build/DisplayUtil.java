/*
 * Static screen and camera helpers for the biometrics UI. They cover dp/sp/pixel conversion,
 * screen size and layout offsets derived from it, camera rotation angles that combine a camera's
 * mounted orientation with the display rotation, and window brightness. Two process-wide tables
 * are filled from '|'-separated strings: device models that isRotationMode checks alongside its
 * built-in list, and per-key camera quality values. Each table stays null until its setter gets a
 * non-null string, and each such call replaces the previous contents.
 */
package com.alibaba.security.biometrics.build;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.HashSet;

import unnamed.AppLogger;

public class DisplayUtil {
    public static final String TAG = "DisplayUtil";

    /**
     * Models read by isRotationMode in addition to its built-in list; null until setRotationModels
     * gets a non-null string.
     */
    public static HashSet<String> rotationModels;
    /**
     * Key-to-quality table filled by setCameraQualityConfig; null until that method gets a
     * non-null string.
     */
    public static HashMap<String, Integer> cameraQualities;
    public static int defaultRotation = 270;

    /**
     * Adding 0.5 before the int cast rounds positive results to nearest: 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28 px.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same rounding the other way: 28 px at density 2.75 is about 10.18, and adding 0.5 truncates
     * to 10 dp.
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int pxToSp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int spToPx(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        // Reads the default display through the application context's WindowManager, so the value
        // follows the current orientation.
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * 获取屏幕的高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * 获取屏幕的宽度和高度
     */
    public static Point getScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        AppLogger.debug(TAG, "getScreenMetrics... Width = " + screenWidth
                + " Height = " + screenHeight
                + " densityDpi = " + dm.densityDpi);
        return new Point(screenWidth, screenHeight);
    }

    /**
     * 获取屏幕宽高比
     */
    public static float getScreenAspectRatio(Context context) {
        Point screenMetrics = getScreenMetrics(context);
        // Height over width: a 1080 x 2340 screen gives 2340 / 1080 ≈ 2.17; the float casts avoid
        // integer division, which would give 2.
        return (float) screenMetrics.y / (float) screenMetrics.x;
    }

    /**
     * Half the side minus 30 dp: a side of 600 px at density 2 gives 300 - 60 = 240. The result is
     * negative for sides shorter than 60 dp.
     */
    public static int getSideOffset(Context context, int sideLenth) {
        int halfSide = sideLenth / 2;
        return halfSide - dpToPx(context, 30);
    }

    /**
     * Half the screen height minus 45 dp: 2340 px tall at density 3 gives 1170 - 135 = 1035.
     */
    public static int getCenterOffset(Context context) {
        int halfHeight = getScreenHeight(context) / 2;
        return halfHeight - dpToPx(context, 45);
    }

    public static int getCircleOffset(Context context) {
        int screenWidth = getScreenWidth(context);
        int screenHeight = getScreenHeight(context);
        // Using the shorter side gives the same result in portrait and landscape: 1080 x 2340 at
        // density 3 gives 540 - 150 = 390.
        int screenMin = Math.min(screenWidth, screenHeight);
        return screenMin / 2 - dpToPx(context, 50);
    }

    public static void setRotationModels(String models) {
        AppLogger.info(TAG, "setBackCameraConfig ... configs=" + models);
        // A null string leaves any existing set untouched; an empty string clears it and adds
        // nothing.
        if (models == null) {
            return;
        }
        if (rotationModels == null) {
            rotationModels = new HashSet<String>();
        } else {
            rotationModels.clear();
        }
        // '|' is a regex metacharacter, hence the escape; without it, split would break the string
        // between every character.
        String[] modelArray = models.split("\\|");
        if (modelArray != null) {
            for (String model : modelArray) {
                // Blank entries are skipped, but kept entries are stored untrimmed, so ' N1T'
                // would not match a Build.MODEL of 'N1T'.
                if (model != null && model.trim().length() > 0) {
                    rotationModels.add(model);
                }
            }
        }
    }
    
    // Entries are separated by '|', each is "key" (value 90) or "key:value"
    public static void setCameraQualityConfig(String configStr) {
        if (configStr == null) {
            return;
        }
        if (cameraQualities == null) {
            cameraQualities = new HashMap<String, Integer>();
        } else {
            cameraQualities.clear();
        }
        String[] configArray = configStr.split("\\|");
        if (configArray != null) {
            for (String config : configArray) {
                if (config != null && config.trim().length() > 0) {
                    String[] cfgs = config.split(":");
                    if (cfgs != null) {
                        // For 'camA|camB:80', camA maps to 90 and camB to 80. Entries with more
                        // than one ':' are ignored, and 'camC:abc' is dropped when parseInt fails.
                        if (cfgs.length == 1) {
                            cameraQualities.put(cfgs[0], 90);
                        }
                        if (cfgs.length == 2) {
                            try {
                                cameraQualities.put(cfgs[0], Integer.parseInt(cfgs[1]));
                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                }
            }
        }
    }

    public static int getDefaultRotation() {
        return defaultRotation;
    }

    /**
     * cameraId is passed to Camera.getCameraInfo.
     */
    public static int getCaptureRotation(Context context, int cameraId) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        // round to the nearest multiple of 90
        degrees += 45;
        // The inputs here are always 0, 90, 180 or 270, so this leaves them unchanged: 90 + 45 =
        // 135, and 135 / 90 * 90 = 90.
        degrees = degrees / 90 * 90;

        int result;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera subtracts the display rotation: orientation 270 with the display at
            // 90 gives (270 - 90 + 360) % 360 = 180. The +360 keeps the remainder non-negative.
            result = (cameraInfo.orientation - degrees + 360) % 360;
        } else {  // back-facing
            // The back camera adds it instead: orientation 90 with the display at 90 gives 180.
            result = (cameraInfo.orientation + degrees) % 360;
        }

        AppLogger.info(TAG, "getCaptureRotation ... result=" + result);
        return result;

    }

    public static int getDisplayOrientation(Context context, boolean frontCam , int camid) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(camid, info);
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        int result;
        if (frontCam) {
            result = (info.orientation + degrees) % 360;
            // Subtracting from 360 compensates for front preview mirroring: orientation 270 with
            // the display at 0 gives 270, then 90.
            result = (360 - result) % 360;
        } else {  // back-facing
            // Back camera: orientation 90 with the display at 90 gives (90 - 90 + 360) % 360 = 0.
            result = (info.orientation - degrees + 360) % 360;
        }
        
        AppLogger.info(TAG, "getDisplayOrientation ... result=" + result);
        return result;
    }

    public static boolean isRotationMode() {
        String model = android.os.Build.MODEL;
        boolean isRotationMode = false;
        // Matches built-in model names (one by prefix, the rest exactly), then the configured set;
        // the model is logged only when nothing matches.
        if (model.startsWith("N5207")
                || model.equals("N1T")
                || model.equals("N1W")
                || model.equals("ATH-AL00")
                || model.equals("ATH-UL00")
                || model.equals("ATH-TL00H")
                || model.equals("ATH-TL00")
                || model.equals("ATH-CL00")
                || model.equals("OPPO N5209")
                || model.equals("N5209")
                || model.equals("N5117")
                || ((rotationModels != null && rotationModels.contains(model)))) {
            isRotationMode = true;
        } else {
            AppLogger.info(TAG, "isRotationMode... Build.MODEL=" + model);
        }

        return isRotationMode;
    }

    /**
     * 调节屏幕亮度
     */
    public static void setScreenBrightness(Activity activity, final int value) {
        // Values outside 0–255 are ignored; inside that range, 128 becomes 128 / 255 ≈ 0.50 of
        // full window brightness.
        if (value < 0 || value > 255) {
            return;
        }
        try {
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            layoutParams.screenBrightness = value / 255.0f;
            activity.getWindow().setAttributes(layoutParams);
        } catch (Throwable e) {
            ErrorReporter.getInstance().report(e);
        }

    }

}
