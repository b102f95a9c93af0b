package unnamed;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The me tab's lists of the older screens: income, collects, followed anchors and bought courses.
 * Loads run on the caller's (background) thread and give null when the request fails.
 */
public class MineManager {

    public static MineManager instance;

    public static synchronized MineManager getInstance() {
        if (instance == null) {
            instance = new MineManager();
        }
        return instance;
    }

    /** The income last loaded. */
    public IncomeInfo incomeInfoCache;

    public IncomeInfo getIncomeInfo() {
        JSONObject data = ApiClient.request("app/getIncomeInfo");
        if (data != null) {
            incomeInfoCache = new IncomeInfo(data);
        }
        return data == null ? null : incomeInfoCache;
    }

    /** The user's collected programs (type 0) or albums (type 1). */
    public List<CollectItem> getCollects(int type) {
        PagedList<JSONObject> list = ApiClient.requestList("app/getCollectList", "type", type);
        if (list == null) {
            return null;
        }
        List<CollectItem> items = new ArrayList<>();
        for (JSONObject o : list) {
            items.add(new CollectItem(o));
        }
        return items;
    }

    /** The anchors the user follows (uid, name, head, des): index 1 of the live tab's follow list. */
    public List<JSONObject> getFollowAnchors() {
        return ApiClient.requestList("app/getFollowAnchorList", "index", 1);
    }

    /** The bought albums. */
    public List getCourses() {
        return UserDataManager.getInstance().getSpecialList(0);
    }
}
