package unnamed;

import android.util.Log;

/**
 * Logger2 under the name its other callers use.
 */
public class LogUtil extends Logger2 {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * An error worth keeping: logged and handed to the crash reports.
     */
    public static void report(String title, String content) {
        CrashReporter.getInstance().report(title + "\n" + content);
    }
}
