package unnamed;

/**
 * The hour rank page that a LiveHourRankAdapter lists: which rank it shows (0 the first).
 */
public class HourRankCallback {
    public int rankType;
}
