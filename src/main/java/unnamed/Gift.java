package unnamed;

import org.json.JSONObject;

/**
 * A gift the user received: who gave it, its worth in gold and when.
 */
public class Gift {
    public long uid;
    public String name;
    public String head;
    public long gold;
    public long tms;

    public Gift(JSONObject o) {
        uid = o.optLong("uid");
        name = o.optString("name");
        head = o.optString("head");
        gold = o.optLong("gold");
        tms = o.optLong("tms");
    }
}
