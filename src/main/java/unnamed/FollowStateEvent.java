package unnamed;

/**
 * Posted when a profile page closes, carrying its last follow state, so a list can update the row
 * it opened it from.
 */
public class FollowStateEvent {
    public int state;

    public FollowStateEvent(int state) {
        this.state = state;
    }
}
