package unnamed;

import android.content.Context;

import com.qk.freshsound.main.LauncherActivity;

/**
 * Splash ad preloading: ads are ready only while the ad switch from the stored config is on.
 */
public class PreloadHelper {

    public static boolean isReady() {
        return LauncherActivity.adSwitchEnabled;
    }

    public static void preload(Context context) {
        if (isReady()) {
            AdLoadManager.getInstance(context).preloadAds(context);
        }
    }

    /**
     * Whether a time away from the app is longer than a session.
     */
    public static boolean isTimeout(long awayMillis) {
        return awayMillis > LauncherActivity.sessionIntervalMillis;
    }
}
