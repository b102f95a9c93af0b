package unnamed;

/**
 * The ad events (requests, shows, clicks) under the name AdLoadManager uses; they go to Analytics.
 */
public class YoukeJiancePresenter extends Analytics {

    public static void addEvent(String event, java.util.Map<String, ?> params) {
        onEventWithParams(event, params);
    }
}
