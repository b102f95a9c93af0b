package unnamed;

import org.json.JSONObject;

/**
 * One prize of the points shop. type 1 is Alipay cash, which asks for an account before it is
 * exchanged.
 */
public class PointsGoods {
    public long id;
    public int type;
    public String name;
    public String fullName;
    public int points;
    public String image;

    public PointsGoods(JSONObject json) {
        id = json.optLong("id");
        type = json.optInt("type");
        name = json.optString("name");
        fullName = json.optString("full_name", name);
        points = json.optInt("points");
        image = json.optString("image");
    }
}
