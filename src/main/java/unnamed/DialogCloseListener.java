package unnamed;

import android.app.Dialog;
import android.view.View;

import com.qk.freshsound.module.gift.GiftShopActivity;

/**
 * Closes the gift shop's buy dialog.
 */
public class DialogCloseListener implements View.OnClickListener {
    public final GiftShopActivity activity;
    public final Dialog dialog;

    /**
     * Both references are fixed here, so one listener always closes the same dialog.
     */
    public DialogCloseListener(GiftShopActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing is the only thing the click does.
        dialog.dismiss();
    }
}
