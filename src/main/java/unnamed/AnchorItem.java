package unnamed;

import org.json.JSONObject;

/**
 * An anchor of the anchors page: head, name, introduction, level and the user's follow state in
 * the app's terms (1 none, 2 followed, 3 both ways).
 */
public class AnchorItem {
    public long uid;
    public String avatar;
    public String nickname;
    public String introduce;
    public int level;
    public int relation;

    public AnchorItem(JSONObject json) {
        uid = json.optLong("uid");
        avatar = json.optString("head");
        nickname = json.optString("name");
        introduce = json.optString("des");
        level = json.optInt("anchor_level");
        relation = json.optInt("follow_state", 1);
    }
}
