package unnamed;

import org.json.JSONObject;

/**
 * The data object of a reply, or of the reply last fetched for a URL (UrlBuilder.parseJson).
 */
public class JsonParser {

    public static JSONObject parse(String url) {
        return UrlBuilder.parseJson(url);
    }
}
