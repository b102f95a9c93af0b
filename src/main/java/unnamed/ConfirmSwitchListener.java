/*
 * On the confirm tap, the dialog closes and the four switch views' selected states are copied. A
 * task handed to TaskRunner sends them one by one through the activity's blackcardManager, then
 * reloads the page on the UI thread.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.qk.freshsound.module.blackcard.BlackcardCenterActivity;

/**
 * The settings dialog's confirm button: sends the four switches as set there, closes the dialog
 * and reloads the page.
 */
public class ConfirmSwitchListener implements View.OnClickListener {
    public final BlackcardCenterActivity activity;
    public final Dialog dialog;
    public final View[] switches;

    public ConfirmSwitchListener(BlackcardCenterActivity activity, Dialog dialog, View effect, View ban,
                                 View invisible, View chat) {
        this.activity = activity;
        this.dialog = dialog;
        // The array order gives the switch numbers sent: effect 1, ban 2, invisible 3, chat 4.
        this.switches = new View[]{effect, ban, invisible, chat};
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The states are read here, before the task starts, so the task works only from this array
        // and sends the states as they were at the tap.
        final boolean[] on = new boolean[switches.length];
        for (int i = 0; i < on.length; i++) {
            on[i] = switches[i].isSelected();
        }
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < on.length; i++) {
                    // Index i goes out as switch i + 1, so index 2 (invisible) is sent as 3.
                    activity.blackcardManager.setSwitch(i + 1, on[i]);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.loadData();
                    }
                });
            }
        });
    }
}
