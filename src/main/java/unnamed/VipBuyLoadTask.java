package unnamed;

import com.qk.freshsound.module.pay.VipBuyActivity;

/**
 * Loads the membership plans off the main thread, then lays them out; the page closes when they
 * can't be had.
 */
public class VipBuyLoadTask implements Runnable {
    public final VipBuyActivity activity;

    public VipBuyLoadTask(VipBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final boolean ok = activity.payManager.loadVipPlans(activity.uid);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!ok) {
                    activity.finish();
                    return;
                }
                activity.closeLoading(null);
                activity.renderPlans();
            }
        });
    }
}
