package unnamed;

/**
 * A line of the message center account (10005); info holds the user of a type 5 line as JSON. Stored by DbMsgManager.
 */
public class VipMsg {
    public long sid;
    public long tms;
    public int type;
    public String picUrl;
    public String content;
    public String tail;
    public String webUrl;
    public String info;
    // tms formatted for the list
    public String timeStr;

    public VipMsg() {
    }

    public VipMsg(long sid, long tms, int type, String picUrl, String content, String tail, String webUrl, String info) {
        this.sid = sid;
        this.tms = tms;
        this.type = type;
        this.picUrl = picUrl;
        this.content = content;
        this.tail = tail;
        this.webUrl = webUrl;
        this.info = info;
    }

    @Override
    public String toString() {
        return "VipMsg{sid=" + sid + ", tms=" + tms + ", content=" + content + "}";
    }
}
