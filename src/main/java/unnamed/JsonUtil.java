/*
 * Turns a Bundle into JSON text. toJson puts each key through wrap, which recurses into nested
 * bundles, writes int[] element by element and hands every other value to JSONObject.wrap. A null
 * bundle gives "{}".
 */
package unnamed;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Writes a Bundle as JSON text: nested bundles become objects, arrays and lists become arrays.
 */
public class JsonUtil {

    public static String toJsonString(Bundle bundle) {
        return toJson(bundle).toString();
    }

    private static JSONObject toJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle == null) {
            return json;
        }
        for (String key : bundle.keySet()) {
            try {
                json.put(key, wrap(bundle.get(key)));
            } catch (Exception e) {
                AppLogger.error("JsonUtil", e);
            }
        }
        return json;
    }

    private static Object wrap(Object value) {
        if (value instanceof Bundle) {
            return toJson((Bundle) value);
        }
        if (value instanceof int[]) {
            JSONArray array = new JSONArray();
            for (int i : (int[]) value) {
                array.put(i);
            }
            return array;
        }
        return JSONObject.wrap(value);
    }
}
