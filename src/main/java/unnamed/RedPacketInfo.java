package unnamed;

import org.json.JSONObject;

/**
 * A red packet's id, the picture of who sent it and its greeting.
 */
public class RedPacketInfo {
    public long id;
    public String imageUrl;
    public String content;

    public RedPacketInfo(JSONObject o) {
        id = o.optLong("id");
        imageUrl = o.optString("head");
        content = o.optString("content");
    }
}
