package unnamed;

import com.qk.freshsound.module.pay.DHFanBuyActivity;

/**
 * A paid order: shows the result card and reloads the days left.
 */
public class DHFanPaySuccessTask implements Runnable {
    public final DHFanBuyActivity activity;

    public DHFanPaySuccessTask(DHFanBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showResultDialog();
        activity.refreshFanInfo();
    }
}
