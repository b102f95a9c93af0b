/*
 * Declares the contract for an event collector. Each method takes a Context, Activity or
 * BaseActivity plus event-specific codes, timestamps, durations and strings, and returns nothing,
 * so implementations decide how events are recorded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qk.lib.common.base.BaseActivity;

/**
 * @usage :事件收集器
 **/
public interface EventLogger {

    void logLaunch(Context context, int launchType);

    void logPageView(BaseActivity baseActivity);

    void logClick(Context context, int type, String trace, String event);

    void logRange(Context context, long range, long from);

    void logMetric(BaseActivity baseActivity, int type, int duration, long timestamp);

    void logTag(Context context, String tag);

    /**
     * The only method that takes a callback, and so the one way an implementation can hand a
     * result back to the caller.
     */
    void logDialog(BaseActivity baseActivity, String event, String code, String content, BooleanCallback callback);

    void logPause(BaseActivity baseActivity);

    void logDuration(Context context, long last, int type, boolean is);

    void logResume(Activity activity);

    void logResult(Activity activity, int method, int result, boolean is);

    void logState(Context context, long timestamp, String content, boolean is);

    void logStart(Context context, long timestamp, String content);

    void logStop(Context context, long timestamp);

    void logEvent(Context context, String keyType, String key, String keyCall, String value, String keyContent);

    /**
     * Parameters here and in logFullDetail are long positional runs of same-typed ints, longs and
     * Strings, so swapped arguments still compile silently; callers must keep the declared order.
     */
    void logDetail(Context context, int type, String action, String entrance, int resultType, int operationType, long duration, String result, String recall, String room, String label);

    void logFullDetail(Context context, int type, String entrance, String method, int receiveEffectPos, int displayEffectPos, long duration, int giftCount, String recall, String room, String extend, int prevLevel, int newLevel);

    void logSession(Activity activity, long timestamp, int count, String arg, String flag,
                    long interval, boolean is, int type);

    void logScreen(Activity activity, String name);

    void logPair(Context context, String key, String content);

    void logError(Context context, String error);

}
