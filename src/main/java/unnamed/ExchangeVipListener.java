/*
 * Reuses the gold exchange flow, swapping the amount for the chosen number of membership months
 * and the call for exchangeVip.
 */
package unnamed;

import com.qk.freshsound.module.me.ShareIncomeActivity;

/**
 * 确定 in the share income's membership exchange dialog (see ExchangeGoldListener).
 */
public class ExchangeVipListener extends ExchangeGoldListener {

    public ExchangeVipListener(ShareIncomeActivity activity) {
        super(activity);
    }

    @Override
    public int amount() {
        return ShareIncomeActivity.getVipMonths(activity);
    }

    @Override
    public boolean exchange(int amount) {
        return ShareIncomeActivity.getClient(activity).exchangeVip(amount);
    }
}
