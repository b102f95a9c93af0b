package unnamed;

import org.json.JSONObject;

/**
 * The anchors' dynamics, a page at a time, newest first. Loads run on the caller's (background)
 * thread and give null when the request fails.
 */
public class DynamicRepository {
    public static DynamicRepository instance;

    public static synchronized DynamicRepository getInstance() {
        if (instance == null) {
            instance = new DynamicRepository();
        }
        return instance;
    }

    public PagedList<DynamicInfo> getDynamicList() {
        return getDynamicList(0);
    }

    /**
     * The dynamics older than tms (0: the newest).
     */
    public PagedList<DynamicInfo> getDynamicList(long tms) {
        PagedList<JSONObject> items = ApiClient.requestList("app/getDynamicList", "tms", tms);
        if (items == null) {
            return null;
        }
        PagedList<DynamicInfo> list = new PagedList<>();
        for (JSONObject o : items) {
            list.add(new DynamicInfo(o));
        }
        list.setNoDateFlag(list.isEmpty());
        return list;
    }
}
