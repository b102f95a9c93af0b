package unnamed;

/**
 * The time of the newest share red packet the user has seen.
 */
public class RedPacketUtil {
    public static long latestTime;

    public static void updateLatest(long time) {
        if (time > latestTime) {
            latestTime = time;
        }
    }
}
