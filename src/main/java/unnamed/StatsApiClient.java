/*
 * Every report goes to the address url() picks, with the stats body serialised to a string under a
 * "body" key of the posted JSON. buildCommon supplies the device and app fields that
 * StatsPayloadBuilder starts each body from. The two post methods differ in what they return:
 * postForJson the reply's data object, post whether rc was 1.
 */
package unnamed;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the stats agent's requests to its report path on the app's server (or a debug address),
 * and builds the fields common to them.
 */
public class StatsApiClient {

    public static boolean debug;
    public static String debugUrl;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void setDebugUrl(String url) {
        debugUrl = url;
    }

    public static String url() {
        // The debug address wins only when debug is on and an address was set; otherwise it is the
        // server path stats/report.
        return debug && debugUrl != null ? debugUrl : ApiConnection.buildUrl("stats/report");
    }

    public static JSONObject buildCommon() {
        JSONObject common = new JSONObject();
        try {
            common.put("app_key", StatsAgent.appKey);
            common.put("channel", StatsAgent.channel);
            // The device id comes from StatsAgent.initData(), called each time a body is built.
            common.put("did", StatsAgent.initData());
            common.put("uid", StatsAgent.userId);
            common.put("os", "android");
            common.put("os_version", Build.VERSION.RELEASE);
            common.put("model", Build.MODEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return common;
    }

    /**
     * The data of the reply, or an empty object when it failed.
     */
    public static JSONObject postForJson(JSONObject body, boolean retry) {
        JSONObject data = null;
        try {
            // The body is sent as text, so the server gets JSON inside a string field, not a
            // nested object.
            JSONObject reply = new JSONObject(ApiConnection.postRequest(url(), new JSONObject().put("body", body.toString())));
            // An rc of 1 means success; any other rc, a missing data field or a thrown error
            // leaves data null.
            if (reply.optInt("rc") == 1) {
                data = reply.optJSONObject("data");
            }
        } catch (Exception e) {
            StatsLogger.debug("QKStatsAgent", "post failed " + e);
        }
        // Callers always get an object, empty on failure.
        return data != null ? data : new JSONObject();
    }

    public static boolean post(JSONObject body, boolean retry) {
        try {
            JSONObject reply = new JSONObject(ApiConnection.postRequest(url(), new JSONObject().put("body", body.toString())));
            // False on any rc but 1, and on any network or parse error.
            return reply.optInt("rc") == 1;
        } catch (Exception e) {
            StatsLogger.debug("QKStatsAgent", "post failed " + e);
            return false;
        }
    }
}
