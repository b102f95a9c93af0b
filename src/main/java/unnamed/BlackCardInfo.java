package unnamed;

import org.json.JSONObject;

/**
 * The black card on sale: its plan id, name and price in fen, and the buyer's card dates as text.
 */
public class BlackCardInfo extends BaseResponse {
    public long id;
    public String name;
    public int price;
    public String expireInfo;
    public String validInfo;

    public BlackCardInfo(JSONObject json) {
        setData(1, "", json);
        id = json.optLong("id");
        name = json.optString("name");
        price = json.optInt("price");
        expireInfo = json.optString("expire_info");
        validInfo = json.optString("valid_info");
    }
}
