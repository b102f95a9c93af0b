/*
 * Shows withdrawal records as rows of the IncomeAdapter base: each item is a JSONObject, titled
 * with its formatted amount and detailed with state text and time.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * The withdrawal records: amount, state and time.
 */
public class RecordAdapter extends IncomeAdapter {

    public RecordAdapter(Context context) {
        super(context);
    }

    @Override
    public String title(Object item) {
        // A missing amount reads as 0 through optLong and still shows a formatted amount.
        return "提现" + CommonUtil.formatMoney(((JSONObject) item).optLong("amount"), false, true) + "元";
    }

    @Override
    public String detail(Object item) {
        JSONObject o = (JSONObject) item;
        return o.optString("state_text") + "  " + TimeUtil.formatDateTime(o.optLong("tms"));
    }
}
