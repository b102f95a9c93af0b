package unnamed;

import org.json.JSONObject;

/**
 * A share red packet in the user's list: when it came, whether it is opened, and its details.
 */
public class RedPacket {
    public long time;
    public int state;
    public long amount;
    public RedPacketInfo info;

    public RedPacket(JSONObject o) {
        time = o.optLong("tms");
        state = o.optInt("state");
        amount = o.optLong("amount");
        info = new RedPacketInfo(o);
    }
}
