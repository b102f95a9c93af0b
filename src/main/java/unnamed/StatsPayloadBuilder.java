package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stats agent's request bodies: the start-up request, and a batch of events or actions, each
 * with the common device and app fields.
 */
public class StatsPayloadBuilder {

    public static JSONObject buildInitRequest() {
        return StatsApiClient.buildCommon();
    }

    public static JSONObject buildEventPayload(JSONArray events) {
        return with("events", events);
    }

    public static JSONObject buildActionPayload(JSONArray actions) {
        return with("actions", actions);
    }

    public static JSONObject with(String key, JSONArray items) {
        JSONObject body = StatsApiClient.buildCommon();
        try {
            body.put(key, items);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }
}
