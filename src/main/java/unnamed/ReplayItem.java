package unnamed;

import org.json.JSONObject;

/**
 * One of an anchor's ended lives: its title, when it began and ended, and how many listened.
 */
public class ReplayItem {
    public String title;
    public long startTms;
    public long endTms;
    public int userNum;

    public ReplayItem(JSONObject json) {
        title = json.optString("title");
        startTms = json.optLong("start_tms");
        endTms = json.optLong("end_tms");
        userNum = json.optInt("user_num");
    }
}
