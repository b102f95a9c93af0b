package unnamed;

import android.app.Activity;

import com.qk.freshsound.module.pay.VipBuyActivity;

/**
 * A paid membership: reads the user's membership from the server again, then closes the progress
 * and tells the opening page (RESULT_OK).
 */
public class VipBuyUpdateTask implements Runnable {
    public final VipBuyActivity activity;

    public VipBuyUpdateTask(VipBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VipManager.getInstance().loadVipInfo(activity.uid);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissProgress();
                activity.setResult(Activity.RESULT_OK);
            }
        });
    }
}
