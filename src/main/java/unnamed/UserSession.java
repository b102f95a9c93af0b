package unnamed;

import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.module.profile.ProfileInfo;

/**
 * MyInfo, the signed-in user, under the name its live and pay callers use, with the balances they
 * set and the roles they ask about.
 */
public class UserSession extends MyInfo {

    /**
     * Real-name check state: 1 passed.
     */
    public static int realNameState;

    /**
     * Whether the user may not speak in live rooms.
     */
    public static boolean restricted;

    public static ProfileInfo getInfo() {
        return getProfile();
    }

    public static ProfileInfo getUser() {
        return getProfile();
    }

    public static String getToken() {
        return ApiConnection.getToken();
    }

    public static boolean isSuperAdmin() {
        return checkSuper();
    }

    public static boolean isAdmin() {
        return checkLiveQK();
    }

    public static boolean isGuest() {
        return isVisitorMode();
    }

    public static int getGold() {
        return gold;
    }

    public static void setGold(int value) {
        gold = value;
    }

    public static int getDiamond() {
        return diamond;
    }

    public static void setDiamond(int value) {
        diamond = value;
    }

    public static void setLevel(int value) {
        level = value;
    }
}
