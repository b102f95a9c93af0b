package unnamed;

import com.qk.freshsound.bean.ProgramBean;

/**
 * One line of a private chat, as stored in the msg_chat table. type: 1 text, 2 picture, 5 gift,
 * 6 voice, 7 program card, 8 share card, 11 picture link. state: 0 sending, 1 sent or received,
 * -1 failed, 2 link kept locally.
 */
public class PrivateChatMessage {
    // the chat partner
    public long uid;
    // 0 user, 1 system account
    public int idType;
    // local id of a line this side sends, its send time
    public long cid;
    // server id, 0 until the server accepts the line
    public long sid;
    public long tms;
    public int type;
    public int state;
    public boolean fromMe;
    public String content;
    public String picUrl;
    public String webUrl;
    // voice length, ms
    public int voiceTime;
    public String prompt;
    public String info;
    // tms formatted for the list
    public String timeStr;
    // first line of a page loaded from the store; it shows its time
    public boolean pageStart;
    // program card parsed from info, once
    public ProgramBean program;

    public PrivateChatMessage() {
    }

    /** A line this side sends takes tms as its local id. */
    public PrivateChatMessage(long uid, int idType, long sid, long tms, int type, int state, boolean fromMe, String content,
                        String picUrl, String webUrl, int voiceTime, String prompt, String info) {
        this.uid = uid;
        this.idType = idType;
        this.sid = sid;
        this.tms = tms;
        if (fromMe) {
            this.cid = tms;
        }
        this.type = type;
        this.state = state;
        this.fromMe = fromMe;
        this.content = content;
        this.picUrl = picUrl;
        this.webUrl = webUrl;
        this.voiceTime = voiceTime;
        this.prompt = prompt;
        this.info = info;
        this.timeStr = TimeUtils.formatMessageTime(tms, TimeUtil.now());
    }

    @Override
    public String toString() {
        return "PrivateChatMessage{uid=" + uid + ", cid=" + cid + ", sid=" + sid + ", tms=" + tms + ", type=" + type + ", state=" + state + ", content=" + content + "}";
    }
}
