package unnamed;

/**
 * One punishment length offered when an anchor sets up a PK: minutes, and whether it is the chosen
 * one.
 */
public class LivePkTime {
    public long minutes;
    public boolean selected;

    public LivePkTime(long minutes, boolean selected) {
        this.minutes = minutes;
        this.selected = selected;
    }
}
