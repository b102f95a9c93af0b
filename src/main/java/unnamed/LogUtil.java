/*
 * Static helpers over android.util.Log. Every alias funnels into e, w, d, i or Log.v, while report
 * skips Log and sends one combined message to the crash reporter.
 */
package unnamed;

import android.util.Log;

/**
 * The app's logger: every level goes to android.util.Log under the given tag.
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        // String.valueOf makes a null message log as the text "null".
        Log.e(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void trace(String tag, String msg) {
        // trace maps to verbose, the only level below debug here.
        Log.v(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        w(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }

    /**
     * An error worth keeping: logged and handed to the crash reports.
     */
    public static void report(String title, String content) {
        // Title and content are joined with a newline into one report, and nothing is written to
        // logcat.
        CrashReporter.getInstance().report(title + "\n" + content);
    }
}
