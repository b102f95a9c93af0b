package unnamed;

/**
 * String checks of the bundled report library.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
