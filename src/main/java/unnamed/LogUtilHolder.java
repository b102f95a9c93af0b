package unnamed;

import android.util.Log;

/**
 * Error-level log line under the caller's tag.
 */
public class LogUtilHolder {
    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "null" : msg);
    }
}
