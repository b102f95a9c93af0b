/*
 * Converts between JSON arrays and Java lists. The three get methods read the array under a key
 * into strings, longs or ints. toJsonString and join write a list out as JSON array text or as
 * comma-separated text.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads JSON arrays into lists and writes lists back as JSON text. A missing key or a non-array
 * value gives an empty list.
 */
public class JsonListUtils {

    public static List<String> getStringList(JSONObject json, String key) {
        List<String> list = new ArrayList<>();
        // A null json is treated like a missing key and gives an empty list rather than an
        // exception.
        JSONArray array = json == null ? null : json.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }

    public static List<String> getList(JSONObject json, String key) {
        return getStringList(json, key);
    }

    public static List<Long> getLongList(JSONObject json, String key) {
        List<Long> list = new ArrayList<>();
        JSONArray array = json == null ? null : json.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // An item that is not a number becomes 0 here and in getIntList, and optInt
                // truncates, so 2.9 is read as 2.
                list.add(array.optLong(i));
            }
        }
        return list;
    }

    public static List<Integer> getIntList(JSONObject json, String key) {
        List<Integer> list = new ArrayList<>();
        JSONArray array = json == null ? null : json.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optInt(i));
            }
        }
        return list;
    }

    /** The list as a JSON array, like [1,2,3]. */
    public static String toJsonString(List<?> list) {
        JSONArray array = new JSONArray();
        // A null list gives "[]".
        if (list != null) {
            for (Object o : list) {
                array.put(o);
            }
        }
        return array.toString();
    }

    /** The items joined by commas, like 1,2,3. */
    public static String join(List<?> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (Object o : list) {
                // A comma is added before an item only once something has been written, so [1,2,3]
                // gives 1,2,3, and an empty or null list gives an empty string.
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(o);
            }
        }
        return sb.toString();
    }
}
