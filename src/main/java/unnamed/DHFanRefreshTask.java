package unnamed;

import com.qk.freshsound.module.pay.DHFanBuyActivity;

/**
 * Reloads the plans and the days left after a purchase, and shows them again.
 */
public class DHFanRefreshTask implements Runnable {
    public final DHFanBuyActivity activity;

    public DHFanRefreshTask(DHFanBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.payManager.loadFanPlans(activity.fanInfo)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DHFanLoadTask.show(activity);
                }
            });
        }
    }
}
