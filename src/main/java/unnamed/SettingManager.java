package unnamed;

import com.qk.freshsound.main.account.MyInfo;

/**
 * The signed-in user's reminder switches: new fans (type 1), comments (2) and circle (3). The
 * server keeps them; the state it last accepted is kept here too, so the push page shows it.
 */
public class SettingManager {
    private static SettingManager instance;

    public static synchronized SettingManager getInstance() {
        if (instance == null) {
            instance = new SettingManager();
        }
        return instance;
    }

    private static String key(int type) {
        return "NOTICE_SWITCH_" + type + "_" + MyInfo.getUid();
    }

    /** On until turned off. */
    public boolean isNoticeEnabled(int type) {
        return PrefUtil.getBoolean(key(type), true);
    }

    /** Sends the switch to the server; kept only once the server accepts it. */
    public boolean setNoticeEnabled(int type, boolean open) {
        if (!UrlBuilder.isSuccess(UrlBuilder.buildUrl("app/switchNotice", "uid", MyInfo.getUid(), "type", type,
                "open", open), true)) {
            return false;
        }
        PrefUtil.putBoolean(key(type), open);
        return true;
    }
}
