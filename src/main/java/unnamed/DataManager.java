package unnamed;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The radio screens' data: anchors, fans, channels, specials and an anchor's live replays, fetched
 * from the server and kept for the screen that shows them.
 */
public class DataManager extends BaseManager {
    public static DataManager instance;

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /**
     * An anchor's live replays, newest first; null when they can't be had (the request says why).
     */
    public List<ReplayItem> getReplayList(long uid) {
        ApiResponse2 res = new ApiResponse2();
        if (!UrlBuilder.fetch(res, UrlBuilder.buildUrl("live/replayList", "uid", uid), true)) {
            return null;
        }
        List<ReplayItem> items = new ArrayList<>();
        JSONArray list = res.getData().optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            items.add(new ReplayItem(list.optJSONObject(i)));
        }
        return items;
    }
}
