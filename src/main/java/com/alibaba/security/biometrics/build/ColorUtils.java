/*
 * Parses a color string with Color.parseColor and logs each input.
 */
package com.alibaba.security.biometrics.build;

import android.graphics.Color;

import unnamed.AppLogger;

public class ColorUtils {

    public static final String TAG = "Ta";

    /**
     * 解析颜色
     */
    public static int parseColor(String color) {

        // This is returned when parsing throws, so an unparseable string yields 0 (fully
        // transparent black) instead of an exception.
        int colorInt = 0;

        try {
            AppLogger.info(TAG, "ColorUtils color:" + color);
            colorInt = Color.parseColor(color);
        } catch (Exception e) {
            AppLogger.error(TAG, "ColorUtils color error:" + color);
        }
        return colorInt;
    }

}
