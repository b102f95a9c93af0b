/*
 * Closes a dialog on click: the handler only calls dismiss on the dialog given at construction,
 * and the activity reference is kept beside it.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.qk.freshsound.module.me.ShareRedPacketActivity;

/**
 * Closes the red packet's dialog unopened.
 */
public class OpenCloseListener implements View.OnClickListener {
    public final ShareRedPacketActivity activity;
    public final Dialog dialog;

    public OpenCloseListener(ShareRedPacketActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
