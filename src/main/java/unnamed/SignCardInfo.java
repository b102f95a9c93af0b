package unnamed;

import org.json.JSONObject;

/**
 * The live room's sign-up card on sale: plan id, name, price in fen, its note, and how many the
 * user holds.
 */
public class SignCardInfo {
    public long id;
    public String name;
    public int price;
    public String des;
    public int num;

    public SignCardInfo(JSONObject json) {
        id = json.optLong("id");
        name = json.optString("name");
        price = json.optInt("price");
        des = json.optString("des");
        num = json.optInt("num");
    }
}
