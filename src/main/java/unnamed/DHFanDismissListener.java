package unnamed;

import android.content.DialogInterface;

import com.qk.freshsound.module.pay.DHFanBuyActivity;

/**
 * The result card closed: the purchase is done, so the page closes with its result (uid, day).
 */
public class DHFanDismissListener implements DialogInterface.OnDismissListener {
    public final DHFanBuyActivity activity;

    public DHFanDismissListener(DHFanBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
