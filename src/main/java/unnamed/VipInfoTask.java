/*
 * Does the blocking server read on the calling thread and only the redraw on the UI thread, after
 * VipManager's cache holds the fresh answer.
 */
package unnamed;

import com.qk.freshsound.module.pay.VipCenterActivity;

/**
 * Reads the shown user's membership from the server, then shows it.
 */
public class VipInfoTask implements Runnable {
    public final VipCenterActivity activity;

    public VipInfoTask(VipCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // On a failed request nothing is redrawn, and the cache keeps whatever it held for uid
        // before.
        if (VipManager.getInstance().loadVipInfo(activity.uid)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.refreshVip();
                }
            });
        }
    }
}
