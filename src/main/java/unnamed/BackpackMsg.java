package unnamed;

/**
 * A line of the backpack account (10016): item picture, text and tail. Stored by DbMsgManager.
 */
public class BackpackMsg {
    public long sid;
    public String picUrl;
    public String content;
    public String tail;
    public long tms;
    // tms formatted for the list
    public String timeStr;

    public BackpackMsg() {
    }

    public BackpackMsg(long sid, String picUrl, String content, String tail, long tms) {
        this.sid = sid;
        this.picUrl = picUrl;
        this.content = content;
        this.tail = tail;
        this.tms = tms;
    }

    @Override
    public String toString() {
        return "BackpackMsg{sid=" + sid + ", tms=" + tms + ", content=" + content + "}";
    }
}
