/*
 * Lists share red packets on the IncomeAdapter base rows, adding a tap handler only to unopened
 * ones (state 0), which passes the row's position to the MessageCallback.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The share red packets; tapping an unopened one hands its position to the callback.
 */
public class RedPacketAdapter extends IncomeAdapter {
    public final MessageCallback callback;

    public RedPacketAdapter(Context context, MessageCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The base row is kept as built and only its click listener is changed here.
        View row = super.getView(position, convertView, parent);
        // The listener is set or cleared on every call, so a row for an opened packet never keeps
        // a tap handler from an earlier binding.
        row.setOnClickListener(((RedPacket) getItem(position)).state == 0 ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument is always 0.
                callback.onItemClick(position, 0);
            }
        } : null);
        return row;
    }

    @Override
    public String title(Object item) {
        RedPacket rp = (RedPacket) item;
        // State 0 shows the claim prompt; any other state shows the opened amount.
        return rp.state == 0 ? "红包（点击领取）" : "红包 " + CommonUtil.formatMoney(rp.amount, false, true) + "元";
    }

    @Override
    public String detail(Object item) {
        return TimeUtil.formatDateTime(((RedPacket) item).time);
    }
}
