package unnamed;

/**
 * Public mutable holder for an enabled flag and a title, with no synchronization.
 */
public class ConfigHolder {

    public Panel createPanel() {
        throw null;
    }
    public boolean enabled;
    public String title;
}
