/*
 * Fetches all activities of the current live room through a lazily created singleton.
 * loadActiveBean builds the "live/allActive" request from the room's live uid and the user's uid,
 * then lets ResponseChecker fill the bean and parses it. It returns null when the check fails or
 * parsing throws a JSONException.
 */
package unnamed;

import com.qk.live.room.active.LiveAllActiveBean;

import org.json.JSONException;

/**
 * 直播房间活动
 */
public class ActiveBeanManager extends BaseManager {

    public static ActiveBeanManager instance = null;

    public static synchronized ActiveBeanManager getInstance() {
        if (instance == null) {
            instance = new ActiveBeanManager();
        }
        return instance;
    }

    @Override
    public void init() {
    }

    public LiveAllActiveBean loadActiveBean() {
        String cache = UrlBuilder.buildUrl("live/allActive", "liveUid", LiveRoomRepository.getInstance().liveUid, "myUid", UserManager.getUid());
        LiveAllActiveBean listBeanParser = new LiveAllActiveBean();
        if (ResponseChecker.check(listBeanParser, cache, false)) {
            try {
                listBeanParser.readData();
                return listBeanParser;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
