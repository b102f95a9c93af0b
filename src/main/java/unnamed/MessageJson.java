/*
 * Wraps a message code and a JSON payload into an object with msg_code and data keys and returns
 * it as a string, or returns an empty string if building it throws a JSONException.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageJson {

    public static String buildMessage(int msg_code, JSONObject data) {
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msg_code", msg_code);
            jsonObject.put("data", data);

            json = jsonObject.toString();
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return json;
    }

}
