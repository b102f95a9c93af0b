/*
 * Builds, without sending, the URLs of three live-list requests under "live/", each from
 * UrlBuilder.buildUrl with the path and name-value pairs.
 */
package unnamed;

/**
 * URLs of the home page's live lists.
 */
public class ApiUrls {

    public static String getHomeLiveListMoreUrl(long uid, int gender) {
        return UrlBuilder.buildUrl("live/homeLiveListMore", "uid", uid, "gender", gender);
    }

    public static String getHomeLivePageUrl(long uid, int page) {
        return UrlBuilder.buildUrl("live/homeLivePage", "uid", uid, "page", page);
    }

    public static String getLiveListUrl(long uid, String p1) {
        return UrlBuilder.buildUrl("live/liveList", "uid", uid, "p1", p1);
    }
}
