package unnamed;

import org.json.JSONObject;

/**
 * An entrance effect: status 0 not obtained, 1 owned (until expireTime), 2 expired.
 */
public class EffectItem {
    public long id;
    public String name;
    public String imageUrl;
    public int status;
    public long expireTime;

    public EffectItem(JSONObject o) {
        id = o.optLong("id");
        name = o.optString("name");
        imageUrl = o.optString("image");
        status = o.optInt("status");
        expireTime = o.optLong("expire_tms");
    }
}
