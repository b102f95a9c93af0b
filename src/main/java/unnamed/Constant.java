package unnamed;

/**
 * Values set by one page for the pages it opens.
 */
public class Constant {
    /** The source tag of the program page a web page opens ("14" unless the page gives one). */
    public static String FRAGMENT_TAG;
}
