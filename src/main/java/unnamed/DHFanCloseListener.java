/*
 * Dismisses the purchase page's result dialog; that dialog must already exist when the button is
 * tapped.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.module.pay.DHFanBuyActivity;

/**
 * Closes the purchase result card.
 */
public class DHFanCloseListener implements View.OnClickListener {
    public final DHFanBuyActivity activity;

    public DHFanCloseListener(DHFanBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resultDialog.dismiss();
    }
}
