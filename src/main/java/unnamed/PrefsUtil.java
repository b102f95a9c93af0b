/*
 * Keeps one-time hint flags, timestamps and small lists in the preferences that sp() returns. A
 * flag is a boolean that starts false and is only ever set to true. Lists are stored as one string
 * each: quick chats as a JSON array under a key per user, and tag ids as comma-joined numbers.
 * Each getter falls back to an empty or zero value, so callers never see null.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * AppConfig under the name its other callers use, with their one-time hints and small lists.
 */
public class PrefsUtil extends AppConfig {

    public static long getLong(String key, long def) {
        return sp().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    /**
     * A key that was never written reads as false, so each hint counts as not yet shown until
     * setFlag is called for it.
     */
    public static boolean flag(String key) {
        return sp().getBoolean(key, false);
    }

    /**
     * Writes only true; nothing here turns a flag back off.
     */
    public static void setFlag(String key) {
        sp().edit().putBoolean(key, true).apply();
    }

    public static int getLoginType() {
        return getLastLoginType();
    }

    public static boolean isPasswordSet() {
        return hasPassword();
    }

    /**
     * Returns "" when no password was ever stored.
     */
    public static String getSavedPassword() {
        return sp().getString("password", "");
    }

    /**
     * The stored title of the rank page's first tab.
     */
    public static String K() {
        return sp().getString("rank_first_tab", "");
    }

    /**
     * Reads the flag the other way round: true until "pay_tip_shown" has been set.
     */
    public static boolean needShowPayTip() {
        return !flag("pay_tip_shown");
    }

    public static boolean isNewUserMaskHidden() {
        return flag("new_user_mask_hidden");
    }

    public static boolean isRechargeDialogShown() {
        return flag("recharge_dialog_shown");
    }

    public static boolean isRedPacketHinted() {
        return flag("red_packet_hinted");
    }

    public static boolean isAvatarDecorHinted() {
        return flag("avatar_decor_hinted");
    }

    public static boolean isBubbleHinted() {
        return flag("bubble_hinted");
    }

    public static boolean isCoverHinted() {
        return flag("cover_hinted");
    }

    public static boolean isPkHinted() {
        return flag("pk_hinted");
    }

    public static void markPkHinted() {
        setFlag("pk_hinted");
    }

    public static boolean isMicHinted() {
        return flag("mic_hinted");
    }

    public static boolean isMicTipShown() {
        return flag("mic_tip_shown");
    }

    public static void setMicTipShown() {
        setFlag("mic_tip_shown");
    }

    public static boolean isMicForbidden() {
        return flag("mic_forbidden");
    }

    public static boolean isShareDotShown() {
        return flag("share_dot_shown");
    }

    public static void setShareDotShown() {
        setFlag("share_dot_shown");
    }

    public static boolean isMoreDotShown() {
        return flag("more_dot_shown");
    }

    public static void setMoreDotShown() {
        setFlag("more_dot_shown");
    }

    /**
     * Returns 0 until a time is stored, so a first comparison against the current time sees a very
     * long gap.
     */
    public static long getLastRewardPromptTime() {
        return getLong("last_reward_prompt_time", 0);
    }

    public static void setLastRewardPromptTime(long time) {
        putLong("last_reward_prompt_time", time);
    }

    public static long getFansClubTipTime() {
        return getLong("fans_club_tip_time", 0);
    }

    public static void setFansClubTipTime(long time) {
        putLong("fans_club_tip_time", time);
    }

    /**
     * The raw stored string, or "" when unset; any parsing is left to the caller.
     */
    public static String getPackageList() {
        return sp().getString("package_list", "");
    }

    public static void setPackageList(String list) {
        sp().edit().putString("package_list", list).apply();
    }

    /**
     * Each user has a separate key, e.g. uid 42 reads "quick_chats_42". A missing key reads as
     * "[]" and gives an empty list. A value that is not a JSON array is logged, and an empty list
     * is returned.
     */
    public static List<String> getQuickChats(long uid) {
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(sp().getString("quick_chats_" + uid, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void saveQuickChats(long uid, List<String> chats) {
        // A null list is stored as "[]", so a later read gives an empty list, the same as a key
        // that was never written.
        sp().edit().putString("quick_chats_" + uid, chats == null ? "[]" : new JSONArray(chats).toString()).apply();
    }

    public static List<Long> getLastTagIds() {
        List<Long> list = new ArrayList<>();
        String s = sp().getString("last_tag_ids", "");
        if (!TextUtils.isEmpty(s)) {
            // Splitting "3,x,7" gives the parts 3, x and 7; x fails to parse, is logged and
            // skipped, so the result is [3, 7].
            for (String id : s.split(",")) {
                try {
                    list.add(Long.parseLong(id));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    public static void saveLastTagIds(List<Long> ids) {
        // [3, 7] is stored as "3,7". A null list and an empty list both store "", which reads back
        // as an empty list.
        sp().edit().putString("last_tag_ids", ids == null ? "" : TextUtils.join(",", ids)).apply();
    }
}
