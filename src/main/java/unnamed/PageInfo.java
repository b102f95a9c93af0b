package unnamed;

/**
 * A page visit: its name, the page it came from, when it started, how long it lasted, and whether
 * it was reached by going back (1) rather than opened (0).
 */
public class PageInfo implements Cloneable {

    public String name;
    public String referName;
    public long ts;
    public long duration;
    public int isBack;

    public Object copy() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
