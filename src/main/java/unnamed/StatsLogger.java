package unnamed;

import android.util.Log;

/**
 * The stats agent's log; debug lines only in debug mode.
 */
public class StatsLogger {

    public static boolean debugMode;

    public static void debug(String tag, String msg) {
        if (debugMode) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
