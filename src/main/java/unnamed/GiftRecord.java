package unnamed;

import org.json.JSONObject;

/**
 * One kind of gift a user has received, with how many of it.
 */
public class GiftRecord {
    public long id;
    public String name;
    public String icon;
    public int count;

    public GiftRecord(JSONObject json) {
        id = json.optLong("id");
        name = json.optString("name");
        icon = json.optString("icon");
        count = json.optInt("count");
    }
}
