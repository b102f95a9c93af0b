/*
 * Shows each followed anchor, given as a JSONObject, with its name as title and its des field as
 * detail.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * The followed anchors: name and introduction.
 */
public class AnchorAdapter extends IncomeAdapter {

    public AnchorAdapter(Context context) {
        super(context);
    }

    @Override
    public String title(Object item) {
        // optString gives "" for a missing key, so a missing name shows as blank rather than null.
        return ((JSONObject) item).optString("name");
    }

    @Override
    public String detail(Object item) {
        return ((JSONObject) item).optString("des");
    }
}
