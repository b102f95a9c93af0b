package unnamed;

/**
 * One voice-changer choice in the room's music dialog: its icon and name.
 */
public class VoiceChangeItem {
    public final int icon;
    public final String name;

    public VoiceChangeItem(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
