package unnamed;

import android.content.Context;

/**
 * The application context the stats agent works in, and the app's version name.
 */
public class StatsContextHolder {

    public static Context context;
    public static String appVersion = "";

    public static void init(Context context) {
        StatsContextHolder.context = context.getApplicationContext();
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
