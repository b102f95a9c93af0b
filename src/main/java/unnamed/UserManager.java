package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.qk.lib.common.BaseApplication;
import com.qk.live.bean.LiveUserBean;

/**
 * UserSession, the signed-in user, under the name the live module uses: the user's names, head,
 * level and balances, and the roles it asks about. A live room may act for another uid (the
 * current uid), which starts as the signed-in one.
 */
public class UserManager extends UserSession {

    /**
     * The uid the live room acts for, 0 for the signed-in user.
     */
    public static long currentUid;

    public static long getCurrentUid() {
        return currentUid > 0 ? currentUid : getUid();
    }

    public static void setCurrentUid(long uid) {
        currentUid = uid;
    }

    public static long getCurrentUserId() {
        return getCurrentUid();
    }

    public static void setCurrentUserId(long uid) {
        setCurrentUid(uid);
    }

    public static long getUserId() {
        return getUid();
    }

    public static String getName() {
        return getProfile() == null ? "" : getProfile().name;
    }

    public static String getNickname() {
        return getName();
    }

    public static String getUserName() {
        return getName();
    }

    public static String getHead() {
        return getProfile() == null ? "" : getProfile().head;
    }

    public static String getAvatar() {
        return getHead();
    }

    public static String getHeadUrl() {
        return getHead();
    }

    /**
     * 1 male, 2 female, 0 unknown.
     */
    public static int getGender() {
        return getProfile() == null ? 0 : getProfile().sex;
    }

    public static int getLevel() {
        return level;
    }

    public static void setUserLevel(int value) {
        setLevel(value);
    }

    public static int getBalance() {
        return getGold();
    }

    public static void updateGold(int value) {
        setGold(value);
    }

    public static void updateDiamond(int value) {
        setDiamond(value);
    }

    /**
     * Takes the signed-in user's level, gold, name and head from a live room's user info.
     */
    public static void updateUserInfo(LiveUserBean info) {
        if (info == null || info.uid != getUid()) {
            return;
        }
        level = info.level;
        gold = info.gold;
        if (getProfile() != null) {
            getProfile().name = info.name;
            getProfile().head = info.head;
        }
    }

    public static boolean isAdminUser() {
        return isAdmin();
    }

    public static boolean isManager() {
        return isSuperAdmin();
    }

    public static boolean isOfficial() {
        return checkQK();
    }

    public static boolean isVisitor() {
        return isVisitorMode();
    }

    public static boolean isLoggedIn() {
        return ProgramDownloader.canDownload();
    }

    /**
     * Whether the user may act on others: a super admin (a room's card then offers 超管处理).
     */
    public static boolean hasPermission() {
        return checkSuper();
    }

    public static boolean isRestricted() {
        return restricted;
    }

    /**
     * A member: vipType 2 or 3.
     */
    public static boolean isVip() {
        return getProfile() != null && getProfile().vipType >= 2;
    }

    /**
     * Whether the app may record the user's voice for the room.
     */
    public static boolean isAudioOn() {
        return ContextCompat.checkSelfPermission(BaseApplication.appContext, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }
}
