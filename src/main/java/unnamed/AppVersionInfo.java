/*
 * Static fields filled by init from the app's own package entry; before init runs, versionName and
 * introVersion are null and versionCode is 0, while deviceModel and channel already hold their
 * defaults.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The installed app's version and channel, read from the package when the launcher starts.
 */
public class AppVersionInfo {

    public static String versionName;
    public static int versionCode;
    /**
     * The version whose intro the launcher shows; the installed version.
     */
    public static String introVersion;
    public static String deviceModel = Build.MODEL;
    public static String channel = "official";

    public static void init(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
            introVersion = info.versionName;
            // GET_META_DATA is needed for metaData to be filled; a missing or non-string CHANNEL
            // entry leaves channel unchanged.
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (app.metaData != null && app.metaData.getString("CHANNEL") != null) {
                channel = app.metaData.getString("CHANNEL");
            }
        } catch (Exception e) {
            // A failure is only printed; fields assigned before it keep their new values.
            e.printStackTrace();
        }
    }

    public static String getChannel() {
        return channel;
    }
}
