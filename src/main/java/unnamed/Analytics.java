/*
 * Records app events through many alias methods that all feed one funnel. Each alias comes as a
 * name only, a single key/value pair, or a whole params map. Each one ends in
 * onEventWithParams(String, Map), which builds one text line, writes it with LogUtil, and appends
 * it to the shared list of recent lines. It then passes the line to showHint. showHint reads the
 * two static mode fields on every call, so a change made in the debug menu applies from the next
 * event on.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's event statistics. Every event, under whichever of the callers' names, goes to
 * onEventWithParams: it is logged and kept in a short list of recent events. With a hint mode set
 * from the debug menu (1 toast, 2 dialog), each event is also shown.
 */
public class Analytics {

    /**
     * Tag under which every event line is written to LogUtil.
     */
    public static final String TAG = "Analytics";

    /**
     * 0 no hint, 1 toast, 2 dialog; set from the debug menus under either name.
     */
    public static int hintMode;
    /**
     * When nonzero it takes precedence over hintMode; both start at 0, so no hint is shown until a
     * debug menu sets one.
     */
    public static int tipMode;

    /**
     * Holds at most 100 lines, oldest at index 0. Each access here locks on the list itself, so
     * any reader of this public list should hold the same lock.
     */
    public static final List<String> recent = new ArrayList<>();

    /**
     * The only method that does the work: it logs the line, stores it, then hints. Every overload
     * below reaches it, so each call records exactly one line.
     */
    public static void onEventWithParams(String event, Map<String, ?> params) {
        // A null or empty map logs the bare name. Example: "share" with {type=qq} becomes "share
        // {type=qq}". The map's toString is read now, so later changes to the caller's map do not
        // alter the stored line.
        String line = params == null || params.isEmpty() ? event : event + " " + params;
        LogUtil.d(TAG, line);
        synchronized (recent) {
            recent.add(line);
            // Once the 101st line is added, the one at index 0 is removed, so the list stays at
            // 100; remove(0) shifts every later line down one place.
            if (recent.size() > 100) {
                recent.remove(0);
            }
        }
        // The hint is shown after the lock is released, so a toast or dialog is never created
        // while the list is held. Example: tipMode 2 with hintMode 1 gives a dialog.
        showHint(tipMode != 0 ? tipMode : hintMode, line);
    }

    /**
     * Mode 1 toasts, mode 2 opens a dialog, and any other value, such as 0 or 3, shows nothing.
     */
    public static void showHint(int mode, final String text) {
        if (mode == 1) {
            ToastUtil.show(text);
        } else if (mode == 2) {
            // With no activity on top, the dialog is skipped; the line has still been logged and
            // stored.
            final Activity activity = ActivityStack.getTopActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Built inside runOnUiThread, so events raised off the main thread still
                        // get their dialog built there. The button has a null listener, so a tap
                        // only dismisses the dialog. Under mode 2, each event opens its own
                        // dialog.
                        new AlertDialog.Builder(activity).setMessage(text).setPositiveButton("确定", null).show();
                    }
                });
            }
        }
    }

    /**
     * A one-entry HashMap accepts a null key or value. A null value still makes the map non-empty,
     * so the line reads "event {key=null}".
     */
    public static void onEventWithParams(String event, String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        onEventWithParams(event, map);
    }

    /**
     * The null map takes the bare-name branch, so only the event name is logged and kept.
     */
    public static void track(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    /**
     * Example: ("share", "type", "qq") is recorded as "share {type=qq}".
     */
    public static void track(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    /**
     * The caller's map is passed on as it is; an empty one is recorded like no map at all.
     */
    public static void track(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * The cast only names the map type; there is a single two-argument onEventWithParams, so the
     * call resolves to it either way.
     */
    public static void onEvent(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    /**
     * Goes through the pair overload, so the pair is wrapped in a new map before it reaches the
     * funnel.
     */
    public static void onEvent(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void onEvent(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * Like every one-argument form here, it records just the name, with no parameter text.
     */
    public static void trackEvent(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    /**
     * A null key is stored in the HashMap and printed as "null" in the line.
     */
    public static void trackEvent(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void trackEvent(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * This takes no map, so the line is the event name alone.
     */
    public static void trackWithParam(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    /**
     * Builds a one-entry map through the pair overload, then logs, stores and hints once.
     */
    public static void trackWithParam(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void trackWithParam(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * The current hint mode is read at call time, not when the app starts.
     */
    public static void onEventValue(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    public static void onEventValue(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void onEventValue(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * Returns nothing and never reports whether a hint was shown.
     */
    public static void onEventMap(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    public static void onEventMap(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void onEventMap(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * The name alone is also what lands in the recent list.
     */
    public static void trackWithMap(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    public static void trackWithMap(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void trackWithMap(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * Any event may cost the oldest stored line once 100 are held.
     */
    public static void trackWithKey(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    public static void trackWithKey(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void trackWithKey(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * Calling it with a hint mode of 1 also toasts the event name.
     */
    public static void trackEventWithParam(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    public static void trackEventWithParam(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void trackEventWithParam(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * With no hint mode set, the only effects are the log line and the list entry.
     */
    public static void onEventWithMap(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    public static void onEventWithMap(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void onEventWithMap(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * Records the same line as any other one-argument alias given this name.
     */
    public static void onEventWithParam(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    public static void onEventWithParam(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void onEventWithParam(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * The stored text matches the logged text exactly.
     */
    public static void logEventWithParams(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    public static void logEventWithParams(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void logEventWithParams(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * With a multi-entry HashMap, the pairs print in the map's own order, which is not fixed.
     */
    public static void logEvent(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    public static void logEvent(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void logEvent(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * Same funnel, so mode 2 here also opens a dialog on the top activity if there is one.
     */
    public static void reportEventParams(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    public static void reportEventParams(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void reportEventParams(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * No filtering or sampling is done; every call is recorded.
     */
    public static void reportEvent(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    public static void reportEvent(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void reportEvent(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * The line kept in the recent list is the plain name.
     */
    public static void logEventWithParam(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    public static void logEventWithParam(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void logEventWithParam(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * Uses the same null-map path as the other single-name forms.
     */
    public static void trackEventWithParams(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    public static void trackEventWithParams(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void trackEventWithParams(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * Goes to the same list and log as every other alias.
     */
    public static void trackEventWithMap(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    public static void trackEventWithMap(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void trackEventWithMap(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * No numeric value is added; the line holds only the name.
     */
    public static void trackEventWithValue(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    public static void trackEventWithValue(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void trackEventWithValue(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * The name is recorded with no label text added.
     */
    public static void trackLabel(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    public static void trackLabel(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void trackLabel(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * The shortest form: one log line, one list entry, and an optional hint.
     */
    public static void trackEventParam(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    public static void trackEventParam(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void trackEventParam(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * An empty event name gives an empty line that is still stored and hinted.
     */
    public static void trackWithParams(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    public static void trackWithParams(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void trackWithParams(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * Records the name unchanged.
     */
    public static void trackWithLabel(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    public static void trackWithLabel(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void trackWithLabel(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * Treated the same as any other event; nothing marks it as a click.
     */
    public static void logClick(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    public static void logClick(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void logClick(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * Records only the name.
     */
    public static void reportEventParam(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    public static void reportEventParam(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void reportEventParam(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * Like the rest, it may evict the oldest stored line.
     */
    public static void logEventParam(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    public static void logEventParam(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void logEventParam(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * Bare name only.
     */
    public static void onEventParams(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    public static void onEventParams(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void onEventParams(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * The name-only form of the funnel's own name; it joins the key/value and map forms so all
     * three shapes exist under that name.
     */
    public static void onEventWithParams(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    /**
     * Name-only form under this alias.
     */
    public static void trackMap(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    public static void trackMap(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void trackMap(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * No pair is given, so the line shows no braces.
     */
    public static void trackKeyValue(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    public static void trackKeyValue(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void trackKeyValue(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * Records the event name alone.
     */
    public static void trackSimple(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    public static void trackSimple(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void trackSimple(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * Takes no parameter and records the bare name.
     */
    public static void onSingleParamEvent(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    public static void onSingleParamEvent(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void onSingleParamEvent(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * Same as the other single-name forms.
     */
    public static void trackEventParams(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    public static void trackEventParams(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void trackEventParams(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * Records the name only.
     */
    public static void eventWithParams(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    public static void eventWithParams(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void eventWithParams(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * Takes no parameter and records the name alone.
     */
    public static void trackSingleParamEvent(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    public static void trackSingleParamEvent(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void trackSingleParamEvent(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * Records the bare name.
     */
    public static void eventWithParam(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    public static void eventWithParam(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void eventWithParam(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * The plainest alias: it forwards just the name.
     */
    public static void event(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    public static void event(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void event(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * The map is left null, so no parameter text appears.
     */
    public static void trackEventMap(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    public static void trackEventMap(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    public static void trackEventMap(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }

    /**
     * Name-only form of the last alias.
     */
    public static void trackParam(String event) {
        onEventWithParams(event, (Map<String, ?>) null);
    }

    public static void trackParam(String event, String key, String value) {
        onEventWithParams(event, key, value);
    }

    /**
     * As with every map form, a non-empty map is appended to the name after one space.
     */
    public static void trackParam(String event, Map<String, ?> params) {
        onEventWithParams(event, params);
    }
}
