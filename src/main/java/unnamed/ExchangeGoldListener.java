/*
 * On a tap, reads the amount, shows a progress dialog and runs the exchange on TaskRunner; back on
 * the UI thread it dismisses the progress and, on success, toasts and starts the list's auto
 * refresh. amount and exchange are the two overridable steps, so a subclass changes what is
 * exchanged while keeping this flow.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.module.me.ShareIncomeActivity;

/**
 * 确定 in the share income's exchange dialog: exchanges the chosen amount of gold (membership in
 * ExchangeVipListener), then reloads the income.
 */
public class ExchangeGoldListener implements View.OnClickListener {
    public final ShareIncomeActivity activity;

    public ExchangeGoldListener(ShareIncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Read on the UI thread before the background work starts.
        final int amount = amount();
        activity.showProgressDialog("请稍候...");
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                final boolean ok = exchange(amount);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is dismissed whether or not the exchange worked; a failure
                        // shows no message here.
                        activity.dismissProgress();
                        if (ok) {
                            ToastUtil.show("兑换成功");
                            ShareIncomeActivity.getListView(activity).autoRefresh();
                        }
                    }
                });
            }
        });
    }

    public int amount() {
        return ShareIncomeActivity.getGoldAmount(activity);
    }

    public boolean exchange(int amount) {
        return ShareIncomeActivity.getClient(activity).exchangeGold(amount);
    }
}
