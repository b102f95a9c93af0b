/*
 * Supplies the title and detail texts that IncomeAdapter asks for, reading each item as a
 * JSONObject.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * The iron-fan records: each fan and the days left.
 */
public class BuyAdapter extends IncomeAdapter {

    public BuyAdapter(Context context) {
        super(context);
    }

    @Override
    public String title(Object item) {
        return ((JSONObject) item).optString("name");
    }

    @Override
    public String detail(Object item) {
        // A day of 7 gives "铁粉剩余7天"; a missing day reads as 0.
        return "铁粉剩余" + ((JSONObject) item).optInt("day") + "天";
    }
}
