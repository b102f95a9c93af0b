package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's black card as the center page shows it. state: 0 none or expired, 1 in force, 2 paused;
 * getState: 0 this month's gold not claimed, 1 claimed, 2 gone. The four switches are the card's
 * room privileges.
 */
public class BlackcardInfo extends BaseResponse {
    public String name;
    public long expireTime;
    public int state;
    public List<BlackcardGift> gifts = new ArrayList<>();
    public String tip;
    public int monthGold;
    public long deadline;
    public int getState;
    public boolean enterEffect;
    public boolean antiKick;
    public boolean invisible;
    public boolean noDisturb;

    public BlackcardInfo(JSONObject json) {
        setData(1, "", json);
        name = json.optString("name");
        expireTime = json.optLong("expire_time");
        state = json.optInt("state");
        JSONArray array = json.optJSONArray("gifts");
        for (int i = 0; array != null && i < array.length(); i++) {
            gifts.add(new BlackcardGift(array.optJSONObject(i)));
        }
        tip = json.optString("tip");
        monthGold = json.optInt("month_gold");
        deadline = json.optLong("deadline");
        getState = json.optInt("get_state");
        enterEffect = json.optBoolean("enter_effect");
        antiKick = json.optBoolean("anti_kick");
        invisible = json.optBoolean("invisible");
        noDisturb = json.optBoolean("no_disturb");
    }

    /** Sets switch type (BlackcardManager.SWITCH_*) to on. */
    public void setSwitch(int type, boolean on) {
        switch (type) {
            case BlackcardManager.SWITCH_EFFECT:
                enterEffect = on;
                break;
            case BlackcardManager.SWITCH_BAN:
                antiKick = on;
                break;
            case BlackcardManager.SWITCH_INVISIBLE:
                invisible = on;
                break;
            default:
                noDisturb = on;
                break;
        }
    }
}
