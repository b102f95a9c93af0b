package unnamed;

/**
 * One fan of an anchor: who (uid, nickname, head) and the viewer's follow state toward them
 * (relation: 1 none, 2 followed).
 */
public class FanItem {
    public long uid;
    public String nickname;
    public String head;
    public int relation;
    public long tms;
}
