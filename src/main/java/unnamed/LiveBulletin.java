package unnamed;

/**
 * The anchor's room bulletin: the room title (shown only for a live mode-0 room) and the notice.
 */
public class LiveBulletin {
    public String title;
    public String notice;
}
