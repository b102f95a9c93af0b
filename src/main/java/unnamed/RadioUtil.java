package unnamed;

import android.content.Context;

/**
 * TimeUtil under the name its radio and live callers use, with their page openers and counts.
 */
public class RadioUtil extends TimeUtil {

    public static long getServerTime() {
        return now();
    }

    public static String buildImageUrl(String path) {
        return toFullUrl(path);
    }

    public static String convertPicUrl(String path) {
        return toFullUrl(path);
    }

    public static String getImageUrl(String path) {
        return toFullUrl(path);
    }

    public static void openUserPage(Context context, long uid, String name) {
        JumpUtil.openProfile(context, uid, name);
    }

    public static void openUserHome(Context context, long uid, String name) {
        JumpUtil.openProfile(context, uid, name);
    }

    /**
     * A count for a label: as is below 10000, else in 万 with one decimal.
     */
    public static String formatCount(int count) {
        return count < 10000 ? String.valueOf(count) : String.format(java.util.Locale.CHINA, "%.1f万", count / 10000.0);
    }
}
