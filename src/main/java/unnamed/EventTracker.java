/*
 * Every public method forwards to one of three onEvent overloads chosen by the shape of its
 * parameters, so an id alone, one key-value pair or a map each end as a single info-level log line
 * under the tag EventTracker.
 */
package unnamed;

import android.util.Log;

import java.util.Map;

/**
 * Click and page events of the app. No analytics service is bundled, so each event is written to
 * the log with its parameters.
 */
public class EventTracker {
    public static final String TAG = "EventTracker";

    public static void onEvent(String eventId) {
        Log.i(TAG, eventId);
    }

    public static void onEvent(String eventId, String key, String value) {
        // Builds the line as "id key=value" by string concatenation, so a null key or value prints
        // as "null".
        Log.i(TAG, eventId + " " + key + "=" + value);
    }

    public static void onEvent(String eventId, Map<String, String> params) {
        // The map is printed with its own toString, e.g. "play {src=home}" for a map with one
        // entry.
        Log.i(TAG, eventId + " " + params);
    }

    public static void track(String eventId) {
        onEvent(eventId);
    }

    public static void track(String eventId, String key, String value) {
        onEvent(eventId, key, value);
    }

    public static void track(String eventId, Map<String, String> params) {
        onEvent(eventId, params);
    }

    public static void trackWithParam(String eventId, String key, String value) {
        onEvent(eventId, key, value);
    }

    public static void trackEvent(String eventId, String key, String value) {
        onEvent(eventId, key, value);
    }

    public static void trackEventMap(String eventId, Map<String, String> params) {
        onEvent(eventId, params);
    }

    public static void report(String tag) {
        onEvent(tag);
    }
}
