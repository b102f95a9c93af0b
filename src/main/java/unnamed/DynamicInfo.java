package unnamed;

import org.json.JSONObject;

/**
 * One of the anchors' dynamics: a program that an anchor the user follows released (the anchor,
 * the program and when).
 */
public class DynamicInfo {
    public long uid;
    public String name;
    public String head;
    public long programId;
    public String title;
    public String cover;
    public long tms;

    public DynamicInfo(JSONObject o) {
        uid = o.optLong("uid");
        name = o.optString("name");
        head = o.optString("head");
        programId = o.optLong("id");
        title = o.optString("title");
        cover = o.optString("cover");
        tms = o.optLong("tms");
    }
}
