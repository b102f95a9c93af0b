/*
 * Keeps the gift shop activity and, on a tap, has it start the charge page through its own
 * launchActivity helper.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.module.gift.GiftShopActivity;
import com.qk.freshsound.module.pay.ChargeActivity;

/**
 * The short-balance prompt's 充值 button: opens the charge page.
 */
public class ChargePromptListener implements View.OnClickListener {
    public final GiftShopActivity activity;

    public ChargePromptListener(GiftShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.launchActivity(ChargeActivity.class);
    }
}
