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
     * Asks the user to prove who they are (real-name auth) before a bound account changes; the
     * answer comes back to the caller's onActivityResult with request code 100.
     */
    public static void startVerify(android.app.Activity activity) {
        activity.startActivityForResult(new android.content.Intent(activity,
                com.qk.freshsound.module.me.AuthActivity.class), 100);
    }

    /** The answer of startVerify: onVerified runs when it came back with a result. */
    public static void handleVerifyResult(android.app.Activity activity, android.content.Intent data, boolean showToast,
                                          Runnable onVerified) {
        if (data != null) {
            onVerified.run();
        } else if (showToast) {
            ToastUtil.show("验证未通过");
        }
    }

    /**
     * A count for a label: as is below 10000, else in 万 with one decimal.
     */
    public static String formatCount(int count) {
        return count < 10000 ? String.valueOf(count) : String.format(java.util.Locale.CHINA, "%.1f万", count / 10000.0);
    }
}
