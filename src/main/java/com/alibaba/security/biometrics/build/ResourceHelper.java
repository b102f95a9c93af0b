package com.alibaba.security.biometrics.build;

import android.content.Context;

/**
 * Reads integer resources of the app by name, for settings an app may override.
 */
public class ResourceHelper {
    public static final String PREVIEW_WIDTH_KEY = "face_preview_width";
    public static final String PREVIEW_HEIGHT_KEY = "face_preview_height";

    public static int getInt(Context context, String key, int defaultValue) {
        int id = context.getResources().getIdentifier(key, "integer", context.getPackageName());
        return id == 0 ? defaultValue : context.getResources().getInteger(id);
    }
}
