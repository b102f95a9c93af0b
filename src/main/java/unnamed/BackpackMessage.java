package unnamed;

/**
 * A line of the wallet account (10003); info holds its hyperlinks as JSON. Stored by DbMsgManager.
 */
public class BackpackMessage {
    public long sid;
    public long tms;
    public String picUrl;
    public String content;
    public int type;
    public String info;
    // tms formatted for the list
    public String timeStr;

    public BackpackMessage() {
    }

    public BackpackMessage(long sid, long tms, String picUrl, String content, int type, String info) {
        this.sid = sid;
        this.tms = tms;
        this.picUrl = picUrl;
        this.content = content;
        this.type = type;
        this.info = info;
    }

    @Override
    public String toString() {
        return "BackpackMessage{sid=" + sid + ", tms=" + tms + ", content=" + content + "}";
    }
}
