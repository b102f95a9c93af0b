/*
 * Classifies user ids into fixed numeric groups: privileged (10000 or 12000 to 12999), live (11000
 * to 11999), a few special ids, and the ids listed in Const.rankTypes.
 */
package unnamed;

import com.qk.freshsound.Const;

public class UidTypes {
    public static boolean isKnownUid(long uid) {
        if (isPrivilegedUid(uid)) {
            return true;
        }
        if (isLiveUid(uid)) {
            return true;
        }
        for (long isRankType : Const.rankTypes) {
            if (isRankType == uid) {
                return true;
            }
        }
        return false;
    }

    /**
     * These ids overlap the other groups: 10000 is also privileged and 11002 is also live.
     */
    public static boolean isSpecialUid(long uid) {
        return uid == 10000 || uid == 10018 || uid == 11002;
    }

    public static boolean isPrivilegedUid(long uid) {
        return uid == 10000 || (uid >= 12000 && uid < 13000);
    }

    public static boolean isLiveUid(long uid) {
        return uid >= 11000 && uid < 12000;
    }
}
