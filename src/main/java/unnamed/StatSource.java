package unnamed;

/**
 * Source tag of the last content click on the home recommend list; each click sets it before the
 * page it opens is logged.
 */
public class StatSource {
    public static String source;
}
