package unnamed;

/**
 * Page URLs of the app's server under the names the older screens use.
 */
public class UrlUtil {

    public static String getFullUrl(String path) {
        return UrlBuilder.buildUrl(path);
    }

    public static String build(String path) {
        return UrlBuilder.buildUrl(path);
    }

    public static String buildUrl(String path) {
        return UrlBuilder.buildUrl(path);
    }
}
