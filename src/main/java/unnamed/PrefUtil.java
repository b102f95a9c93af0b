/*
 * Reads and writes boolean, int and long values in the app's private "pref_util" preferences,
 * opened through the application context on every call. Writes go through apply(), so a later read
 * sees the new value at once while the save to disk happens in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.qk.lib.common.BaseApplication;

/**
 * Plain values kept across runs (SharedPreferences "pref_util").
 */
public class PrefUtil {
    /**
     * Uses the application context, so callers need no Context of their own and no activity is
     * kept alive.
     */
    public static SharedPreferences sp() {
        return BaseApplication.appContext.getSharedPreferences("pref_util", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return sp().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }
}
