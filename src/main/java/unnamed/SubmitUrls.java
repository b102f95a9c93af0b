package unnamed;

import org.json.JSONArray;

/**
 * URLs of the reports the app submits: background plays, the agreement update, exposures and
 * share results ("app/<name>" with the arguments as query parameters).
 */
public class SubmitUrls {

    public static String getBackgroundSubmitUrl(long uid, int type, long id) {
        return UrlBuilder.buildUrl("app/submitBackground", "uid", uid, "type", type, "id", id);
    }

    /** type 1 asks for the agreement update, 2 agrees to it. */
    public static String getAgreementUrl(long uid, int type) {
        return UrlBuilder.buildUrl("app/agreementUpdate", "uid", uid, "type", type);
    }

    public static String getExposureUrl(long uid, JSONArray exposures) {
        return UrlBuilder.buildUrl("app/submitExposure", "uid", uid, "list", exposures.toString());
    }

    public static String getShareResultUrl(int moduleId, long uid, long resId, int channelId, String localKey) {
        return UrlBuilder.buildUrl("app/submitShareResult", "module", moduleId, "uid", uid, "id", resId,
                "channel", channelId, "key", localKey);
    }
}
