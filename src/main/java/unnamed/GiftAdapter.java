package unnamed;

import android.content.Context;

/**
 * Received gifts: who gave how much gold, and when.
 */
public class GiftAdapter extends IncomeAdapter {

    public GiftAdapter(Context context) {
        super(context);
    }

    @Override
    public String title(Object item) {
        return ((Gift) item).name + " 送出" + ((Gift) item).gold + "金币的礼物";
    }

    @Override
    public String detail(Object item) {
        return TimeUtil.formatDateTime(((Gift) item).tms);
    }
}
