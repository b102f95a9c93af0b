package unnamed;

/**
 * A line of the top-fan account (10010); jumpValue is where a tap leads for its type. Stored by DbMsgManager.
 */
public class DhFanMsg {
    public long sid;
    public long tms;
    public int type;
    public String picUrl;
    public String content;
    public String tail;
    public String jumpValue;
    public String info;
    // tms formatted for the list
    public String timeStr;

    public DhFanMsg() {
    }

    public DhFanMsg(long sid, long tms, int type, String picUrl, String content, String tail, String jumpValue, String info) {
        this.sid = sid;
        this.tms = tms;
        this.type = type;
        this.picUrl = picUrl;
        this.content = content;
        this.tail = tail;
        this.jumpValue = jumpValue;
        this.info = info;
    }

    @Override
    public String toString() {
        return "DhFanMsg{sid=" + sid + ", tms=" + tms + ", content=" + content + "}";
    }
}
