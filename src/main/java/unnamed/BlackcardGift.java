package unnamed;

import org.json.JSONObject;

/**
 * A gift that comes with the black card: its name, icon and what it does.
 */
public class BlackcardGift {
    public long id;
    public String name;
    public String icon;
    public String des;

    public BlackcardGift(JSONObject json) {
        id = json.optLong("id");
        name = json.optString("name");
        icon = json.optString("icon");
        des = json.optString("des");
    }
}
