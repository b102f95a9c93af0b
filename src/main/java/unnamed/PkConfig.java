package unnamed;

/**
 * The voice settings the enter reply gives for rooms on the PK voice line (type 4), as
 * LiveRoomRepository stores them.
 */
public class PkConfig {
    public static String appId;
    public static String uid;
    public static String sig;
    public static String streamId;
    public static String liveUid;
    public static int audioLevel;
    public static int audioAgc;
    public static int audioAns;
    public static int audioAec;
}
