/*
 * Reloads the program's listeners on the calling thread, then on the UI thread stops the refresh
 * spinner and redraws the list only when the load succeeded.
 */
package unnamed;

import com.qk.freshsound.module.radio.ProgramUserListenerActivity;

/**
 * Pull to refresh: loads the first page of the program's listeners again.
 */
public class RefreshListenersTask implements Runnable {
    public final ProgramUserListenerActivity activity;

    public RefreshListenersTask(ProgramUserListenerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The false argument is passed unchanged to loadListeners.
        final boolean ok = activity.userManager.loadListeners(activity.programId, false);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The spinner stops whether or not the load worked; on failure the old list stays
                // as it was.
                activity.listView.stopRefresh();
                if (ok) {
                    activity.updateListeners();
                }
            }
        });
    }
}
