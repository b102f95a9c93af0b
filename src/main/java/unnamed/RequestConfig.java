package unnamed;

/**
 * Whether the follow-live request shows the server's error message to the user.
 */
public class RequestConfig {
    public static boolean showError = true;
}
