/*
 * Wraps one private SharedPreferences file with typed getters and setters. Strings default to ""
 * and nulls are stored as "", counters are kept under "count_" plus the type, and the several
 * counter method names all read and write those same keys.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.qk.lib.common.BaseApplication;

/**
 * The signed-in user's stored values (SharedPreferences "dynamic_store"): bound accounts, the
 * location, the super flag and the unread counters by type.
 */
public class DynamicStore {

    /**
     * Fetched from the application context on each call, so it works without an activity.
     */
    public static SharedPreferences sp() {
        return BaseApplication.appContext.getSharedPreferences("dynamic_store", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key gives "" rather than null.
        return sp().getString(key, "");
    }

    public static void putString(String key, String value) {
        // Null is stored as "", so reads of keys written here never return null; apply writes in
        // the background.
        sp().edit().putString(key, value == null ? "" : value).apply();
    }

    public static String getLocationJson() {
        return getString("location");
    }

    public static void saveLocationJson(String json) {
        putString("location", json);
    }

    public static String getPhone() {
        return getString("phone");
    }

    public static void saveBoundPhone(String phone) {
        putString("phone", phone);
    }

    public static String getEmail() {
        return getString("email");
    }

    public static void saveBoundMailbox(String mailbox) {
        putString("email", mailbox);
    }

    public static String getWechat() {
        return getString("wechat");
    }

    public static void setWechatNickname(String nickname) {
        putString("wechat", nickname);
    }

    public static String getQq() {
        return getString("qq");
    }

    public static void setBoundQqName(String nickname) {
        putString("qq", nickname);
    }

    public static String getSina() {
        return getString("sina");
    }

    public static boolean isSuper() {
        // Unset means false.
        return sp().getBoolean("super", false);
    }

    public static void setSuper(boolean isSuper) {
        sp().edit().putBoolean("super", isSuper).apply();
    }

    /**
     * Unread counters by type; the same counters go by three names in the callers.
     */
    public static int getCount(int type) {
        // Type 2 reads key "count_2"; a type never set gives 0.
        return sp().getInt("count_" + type, 0);
    }

    public static void setCount(int type, int count) {
        sp().edit().putInt("count_" + type, count).apply();
    }

    /**
     * Alias of getCount; same key, same value.
     */
    public static int getUnreadCount(int type) {
        return getCount(type);
    }

    /**
     * Alias of setCount, writing the same key.
     */
    public static void setUnreadCount(int type, int count) {
        setCount(type, count);
    }

    /**
     * The counter of a type; type -1 gives the sum of counters 0, 1 and 2.
     */
    public static int getNewsNum(int type) {
        // Any negative type gives the sum, not only -1; counters 3, 0 and 5 give 8.
        if (type < 0) {
            return getCount(0) + getCount(1) + getCount(2);
        }
        return getCount(type);
    }

    /**
     * Writes the same key as setCount.
     */
    public static void setNewsNum(int type, int count) {
        setCount(type, count);
    }
}
