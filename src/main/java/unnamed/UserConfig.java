package unnamed;

/**
 * Roles of the signed-in user that the server reports with the user's info.
 */
public class UserConfig {

    public static boolean anchor;

    public static void setAnchor(boolean isAnchor) {
        anchor = isAnchor;
    }

    public static boolean isAnchor() {
        return anchor;
    }
}
