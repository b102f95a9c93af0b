package com.alibaba.security.biometrics.build;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Camera permission outcomes: a denial ends the page with result 102; openSettings shows the
 * app's system settings so the user can grant it.
 */
public class PermissionHelper {
    public static void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void onPermissionDenied(Activity activity) {
        ErrorReporter.getInstance().trackEvent("10011", null);
        ActivityNavigator.setResultCode(activity, 102);
    }
}
