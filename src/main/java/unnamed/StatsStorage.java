/*
 * Each list lives as one JSON array string in preferences, so every add or delete reads the whole
 * array, changes it and writes it back. The synchronized methods share the class lock, so one
 * caller's read-modify-write cannot drop another's item. Events are trimmed by their "tms" field,
 * actions by "create_time".
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.qk.lib.common.BaseApplication;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stats agent's unsent events and user actions, oldest first, and its device id
 * (SharedPreferences "qk_stats"). Sent items are deleted up to the time of the last one sent.
 */
public class StatsStorage {

    public static final String EVENTS = "events";
    public static final String ACTIONS = "actions";

    public static SharedPreferences sp() {
        // Falls back to the base application's context when StatsContextHolder.init has not run.
        Context context = StatsContextHolder.context != null ? StatsContextHolder.context : BaseApplication.appContext;
        return context.getSharedPreferences("qk_stats", Context.MODE_PRIVATE);
    }

    public static String loadDeviceId() {
        return sp().getString("did", "");
    }

    public static void saveDeviceId(String deviceId) {
        sp().edit().putString("did", deviceId).apply();
    }

    public static synchronized JSONArray query(String key) {
        try {
            // A missing key reads as "[]", an empty array.
            return new JSONArray(sp().getString(key, "[]"));
        } catch (Exception e) {
            // Stored text that will not parse also yields an empty array.
            return new JSONArray();
        }
    }

    /**
     * apply() writes to disk later, but the in-memory preferences hold the new value at once, so
     * the next query under the lock sees it.
     */
    public static synchronized void add(String key, JSONObject item) {
        JSONArray list = query(key);
        list.put(item);
        sp().edit().putString(key, list.toString()).apply();
    }

    /**
     * Drops the items whose time field is at or before tms.
     */
    public static synchronized void delete(String key, String timeField, long tms) {
        JSONArray list = query(key);
        JSONArray kept = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            // An item is kept only when strictly later than tms; with tms 100, items at 99, 100
            // and 101 leave only 101. Entries that are not objects, or lack the field (read as 0),
            // are dropped for any tms of 0 or more.
            if (item != null && item.optLong(timeField) > tms) {
                kept.put(item);
            }
        }
        sp().edit().putString(key, kept.toString()).apply();
    }

    /**
     * Only the event object is appended, so its own "tms" field is what deleteEvents later
     * compares.
     */
    public static void saveEvent(long tms, String eventId, JSONObject event) {
        add(EVENTS, event);
    }

    public static int getEventCount() {
        return query(EVENTS).length();
    }

    public static JSONArray queryEvents() {
        return query(EVENTS);
    }

    public static void deleteEvents(long tms) {
        delete(EVENTS, "tms", tms);
    }

    public static void saveAction(long tms, JSONObject action) {
        add(ACTIONS, action);
    }

    public static int getActionCount() {
        return query(ACTIONS).length();
    }

    public static JSONArray queryActions() {
        return query(ACTIONS);
    }

    public static void deleteActions(long tms) {
        // Actions are compared on "create_time", not "tms".
        delete(ACTIONS, "create_time", tms);
    }
}
