/*
 * Gathers small Android lookups (package name, version code, several storage and install paths,
 * and the running Application and foreground Activity) behind static methods that each swallow any
 * failure. The string getters return a trimmed value or an empty string, so they never return
 * null. getVersionCode falls back to 0, while getApplication and getCurrentActivity fall back to
 * null. Those last two reach the hidden ActivityThread class by reflection, so they depend on
 * internal framework names rather than public API.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.ArrayMap;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class AppUtils {
    public static String getPackageName(Context context) {
        String packageName = "";
        try {
            packageName = context.getPackageName();
        } catch (Throwable e) {
        }
        // A null package name or any throw from the context both end as an empty string.
        return (packageName != null) ? packageName.trim() : "";
    }

    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            // Looks up this app's own package with no flags; any failure, including a missing
            // package or a null context, leaves the 0 default.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Throwable e) {
        }
        return versionCode;
    }

    @SuppressLint("PrivateApi")
    public static Application getApplication() {
        Application app = null;
        try {
            // Invokes the static currentApplication method with no arguments; if the class or
            // method cannot be found or invoked, app stays null.
            app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null, (Object[]) null);
        } catch (Throwable e) {
        }
        return app;
    }

    public static String getExternalStoragePath() {
        String path = null;
        try {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        } catch (Throwable e) {
        }
        return (path != null) ? path.trim() : "";
    }

    @SuppressLint("PrivateApi")
    public static Activity getCurrentActivity() {
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread")
                    .invoke(null);
            // Reads the activity-record map held by the current ActivityThread, making the field
            // accessible first so the reflective read does not throw.
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities;
            // Before KitKat the map is cast to HashMap, from KitKat on to ArrayMap; after the cast
            // both are used only through the Map interface.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                activities = (HashMap) activitiesField.get(activityThread);
            } else {
                activities = (ArrayMap) activitiesField.get(activityThread);
            }
            if (activities.size() < 1) {
                return null;
            }
            // Returns the activity of the first record whose paused flag is false, in the map's
            // iteration order; if every record is paused, the loop ends and null is returned.
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    return activity;
                }
            }
        } catch (Exception e) {
            // Reflection failures, such as a field absent on this platform, are printed rather
            // than thrown, and the method falls through to null.
            e.printStackTrace();
        }
        return null;
    }

    public static String getFilesDirPath(Context context) {
        String path = "";
        try {
            path = context.getFilesDir().getAbsolutePath();
        } catch (Throwable e) {
        }
        return (path != null) ? path.trim() : "";
    }

    public static String getDataDirectoryPath() {
        String path = null;
        try {
            path = Environment.getDataDirectory().getPath();
        } catch (Throwable e) {
        }
        return (path != null) ? path.trim() : "";
    }

    public static String getSourceDirPath(Context context) {
        String path = "";
        try {
            path = context.getApplicationInfo().sourceDir;
        } catch (Throwable e) {
        }
        return (path != null) ? path.trim() : "";
    }
}
