/*
 * Closes the membership purchase page by finishing the activity it was built with when the back
 * arrow is tapped.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.module.pay.VipBuyActivity;

/**
 * The page's back arrow.
 */
public class VipBuyBackListener implements View.OnClickListener {
    public final VipBuyActivity activity;

    public VipBuyBackListener(VipBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
