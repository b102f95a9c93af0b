package unnamed;

import com.qk.freshsound.main.account.MyInfo;

/**
 * The black card on the server: a user's card, its switches and its monthly gold.
 */
public class BlackcardManager {
    public static final int SWITCH_EFFECT = 1, SWITCH_BAN = 2, SWITCH_INVISIBLE = 3, SWITCH_CHAT = 4;
    private static BlackcardManager instance;

    public static synchronized BlackcardManager getInstance() {
        if (instance == null) {
            instance = new BlackcardManager();
        }
        return instance;
    }

    /** uid's card, or null when the request fails. */
    public BlackcardInfo getBlackcardInfo(long uid) {
        String url = UrlBuilder.buildUrl("app/getBlackcardInfo", "uid", MyInfo.getUid(), "toUid", uid);
        return UrlBuilder.isSuccess(url, true) ? new BlackcardInfo(UrlBuilder.parseJson(url)) : null;
    }

    /** Turns one of the user's card switches on or off; false when the server refuses. */
    public boolean setSwitch(int type, boolean on) {
        return UrlBuilder.isSuccess(UrlBuilder.buildUrl("app/setBlackcardSwitch", "uid", MyInfo.getUid(),
                "type", type, "on", on), true);
    }

    /** Claims this month's gold of the user's card; false when the server refuses. */
    public boolean getMonthGold() {
        return UrlBuilder.isSuccess(UrlBuilder.buildUrl("app/getBlackcardGold", "uid", MyInfo.getUid()), true);
    }
}
