package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Build flags of the app: whether it is a debug (develop) build, read from the application's
 * debuggable flag when BaseApplication starts.
 */
public class BuildFlags {

    public static boolean isDebug;
    public static boolean debug;
    public static boolean DEBUG;
    public static boolean debugMode;
    public static boolean debugEnabled;
    public static boolean isDevelopVersion;
    public static boolean isInternal;
    public static boolean testVersion;
    /**
     * Whether the live engine starts as a broadcaster.
     */
    public static boolean isLink;

    public static Context context;

    public static void init(Context context) {
        BuildFlags.context = context;
        boolean flag = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        isDebug = debug = DEBUG = debugMode = debugEnabled = isDevelopVersion = isInternal = testVersion = flag;
    }

    public static String getEnvName() {
        return AppConfig.isPreEnv() ? (AppConfig.getPreEnvType() == 0 ? "默认预发环境" : "SDK预发环境") : "正式环境";
    }

    public static boolean isLiveEnabled() {
        return true;
    }
}
