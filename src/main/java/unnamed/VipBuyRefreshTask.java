/*
 * Reloads the plans for the page's uid on the calling thread, and only when that succeeds hops to
 * the UI thread to lay them out again.
 */
package unnamed;

import com.qk.freshsound.module.pay.VipBuyActivity;

/**
 * Reloads the plans after a purchase and lays them out again.
 */
public class VipBuyRefreshTask implements Runnable {
    public final VipBuyActivity activity;

    public VipBuyRefreshTask(VipBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A failed load skips the redraw, so the plans already on screen stay as they were.
        if (activity.payManager.loadVipPlans(activity.uid)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.renderPlans();
                }
            });
        }
    }
}
