package unnamed;

/**
 * One program of the radio screens (and a course's lesson): its anchor (uid, name, head), the
 * program itself (id, title, pic, audio url, duration in seconds) and, for a course lesson, its
 * course id, place in the course, free flag and VIP type.
 */
public class ProgramInfo {
    public long uid;
    public String name;
    public String head;
    public long id;
    public String url;
    public String title;
    public String pic;
    public int duration;
    public long courseId;
    public int index;
    public boolean isFree;
    public int vipType;
    /**
     * Whether the listener is in the anchor's fan club.
     */
    public boolean isDhFan;
}
