package unnamed;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One gift of the gift shop: its price in gold, its icon, and whether the buyer may add a message.
 */
public class GiftItem implements Serializable {
    public long id;
    public String name;
    public int price;
    public String icon;
    public boolean hasInput;

    public GiftItem(JSONObject json) {
        id = json.optLong("id");
        name = json.optString("name");
        price = json.optInt("price");
        icon = json.optString("icon");
        hasInput = json.optBoolean("has_input");
    }
}
