/*
 * Reads and writes the app's persistent values in the private SharedPreferences file "app_config":
 * account data, start and agreement flags, environment choice, search history, last-played
 * program, guide flags and young-mode values. Each getter reads the file afresh through sp() and
 * returns a fixed default when the key is absent. Each setter writes its keys with apply(), which
 * stores asynchronously. sp() dereferences BaseApplication.appContext, so no member may run before
 * the application has set it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qk.lib.common.BaseApplication;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's stored settings and account values (SharedPreferences "app_config").
 */
public class AppConfig {

    public static final String NAME = "app_config";

    /**
     * Build switches; all off in this build.
     */
    public static boolean alipayOnly;
    public static boolean hideThirdLogin;
    public static boolean debug;
    public static boolean enabled;
    public static boolean forceExit;
    public static boolean isInternalBuild;
    public static boolean isTestMode;

    public static SharedPreferences sp() {
        return BaseApplication.appContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Answers from BuildFlags.isDebug, not from the debug field declared here.
     */
    public static boolean isDebug() {
        return BuildFlags.isDebug;
    }

    // account

    public static long getUid() {
        // 0 when no uid has been stored.
        return sp().getLong("uid", 0);
    }

    public static void setUid(long uid) {
        sp().edit().putLong("uid", uid).apply();
    }

    /**
     * Narrows the stored long with a cast, so uids above Integer.MAX_VALUE wrap: 2147483648
     * becomes -2147483648.
     */
    public static int getUserId() {
        return (int) getUid();
    }

    public static String getAccount() {
        return sp().getString("account", "");
    }

    public static void setAccount(String account) {
        sp().edit().putString("account", account).apply();
    }

    public static String getSavedAccount() {
        return getAccount();
    }

    public static boolean hasPassword() {
        return sp().getBoolean("has_password", false);
    }

    public static int getLastLoginType() {
        return sp().getInt("last_login_type", 0);
    }

    public static void setRegisterFlag(boolean flag) {
        sp().edit().putBoolean("register_flag", flag).apply();
    }

    public static String getBindKey() {
        return sp().getString("bind_key", "");
    }

    // start

    public static boolean isAgreed() {
        // isAgreementChecked reads this same key.
        return sp().getBoolean("agreed", false);
    }

    /**
     * Only ever writes true; this class has no way to set the flag back to false.
     */
    public static void setAgreed() {
        sp().edit().putBoolean("agreed", true).apply();
    }

    public static boolean isAgreementChecked() {
        return isAgreed();
    }

    public static boolean hasPermissions() {
        return sp().getBoolean("permission_asked", false);
    }

    public static void setPermissionAsked() {
        sp().edit().putBoolean("permission_asked", true).apply();
    }

    /**
     * Defaults to true when unset, unlike the other flags here, which default to false.
     */
    public static boolean isFirstOpen() {
        return sp().getBoolean("first_open", true);
    }

    public static void setFirstOpen(boolean first) {
        sp().edit().putBoolean("first_open", first).apply();
    }

    public static int getLaunchCount() {
        return sp().getInt("launch_count", 0);
    }

    public static void setLaunchCount(int count) {
        sp().edit().putInt("launch_count", count).apply();
    }

    public static String getLastVersion() {
        return sp().getString("last_version", "");
    }

    public static void setLastVersion(String version) {
        sp().edit().putString("last_version", version).apply();
    }

    /**
     * Time in the background after which a return to the app counts as a new session.
     */
    public static long getSessionIntervalMillis() {
        // The default of 1800000 ms is 30 minutes and applies when no value is stored.
        return sp().getLong("session_interval", 1800000);
    }

    public static boolean isAdSwitchEnabled() {
        return sp().getBoolean("ad_switch", false);
    }

    public static String getSelectedIdsJson() {
        return sp().getString("selected_ids", "");
    }

    public static String getBannerConfig() {
        return sp().getString("banner_config", "");
    }

    public static void setBannerConfig(String json) {
        sp().edit().putString("banner_config", json).apply();
    }

    // environment

    public static boolean isPreEnv() {
        return sp().getBoolean("pre_env", false);
    }

    public static void setPreEnv(boolean pre) {
        sp().edit().putBoolean("pre_env", pre).apply();
    }

    public static int getPreEnvType() {
        return sp().getInt("pre_env_type", 0);
    }

    public static void setPreEnvType(int type) {
        sp().edit().putInt("pre_env_type", type).apply();
    }

    public static void setMockEnabled(boolean enabled) {
        sp().edit().putBoolean("mock_enabled", enabled).apply();
    }

    // search

    public static List<String> getSearchHistory() {
        // A missing key parses "[]" to an empty list. If the stored text fails to parse, the catch
        // logs it and an empty list comes back; a failure partway through keeps the items already
        // added.
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(sp().getString("search_history", "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void saveSearchHistory(List<String> list) {
        // null is saved as "[]"; a list is stored in its given order, with no removal of
        // duplicates and no size limit.
        sp().edit().putString("search_history", list == null ? "[]" : new JSONArray(list).toString()).apply();
    }

    // player

    public static void saveLastProgram(long programId, String cover) {
        // Both keys go in one apply(), so the id and cover are stored together; saveLastPlay
        // writes these same two keys.
        sp().edit().putLong("last_program_id", programId).putString("last_program_cover", cover).apply();
    }

    /**
     * Writes the same keys as saveLastProgram, so it replaces the last program's id as well as its
     * cover.
     */
    public static void saveProgramCover(long programId, String cover) {
        saveLastProgram(programId, cover);
    }

    /**
     * Writes all four keys in one apply(), overwriting the id and cover that saveLastProgram also
     * uses.
     */
    public static void saveLastPlay(int type, long programId, long position, String cover) {
        sp().edit().putInt("last_play_type", type).putLong("last_program_id", programId)
                .putLong("last_play_position", position).putString("last_program_cover", cover).apply();
    }

    public static boolean hasShownFirstGuide() {
        return sp().getBoolean("first_guide", false);
    }

    public static void markFirstGuideDismissed() {
        sp().edit().putBoolean("first_guide", true).apply();
    }

    public static boolean hasShownSecondGuide() {
        return sp().getBoolean("second_guide", false);
    }

    public static void markSecondGuideDismissed() {
        sp().edit().putBoolean("second_guide", true).apply();
    }

    // young mode

    public static String getYoungPassword() {
        return sp().getString("young_password", "");
    }

    public static void setYoungPassword(String pwd) {
        // null and empty are both stored as "", so a later read can't tell a cleared password from
        // one never set.
        sp().edit().putString("young_password", TextUtils.isEmpty(pwd) ? "" : pwd).apply();
    }

    public static long getYoungDialogTime() {
        return sp().getLong("young_dialog_time", 0);
    }

    public static void setYoungDialogTime(long time) {
        sp().edit().putLong("young_dialog_time", time).apply();
    }
}
