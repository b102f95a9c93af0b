package unnamed;

/**
 * The signed-in user's follow and fan counts as the server last gave them, with the count of
 * new fans (unseen).
 */
public class FollowCountManager {

    private static FollowCountManager instance;

    public int newFans;
    public int followCount;
    public int fansCount;

    public static synchronized FollowCountManager getInstance() {
        if (instance == null) {
            instance = new FollowCountManager();
        }
        return instance;
    }

    public synchronized void setFollowCounts(int newFans, int followCount, int fansCount) {
        this.newFans = newFans;
        this.followCount = followCount;
        this.fansCount = fansCount;
    }
}
