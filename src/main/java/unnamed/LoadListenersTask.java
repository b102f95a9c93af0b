package unnamed;

import com.qk.freshsound.module.radio.ProgramUserListenerActivity;

/**
 * Loads the first page of the program's listeners, then shows them; the screen closes when they
 * can't be had (the request has said why).
 */
public class LoadListenersTask implements Runnable {
    public final ProgramUserListenerActivity activity;

    public LoadListenersTask(ProgramUserListenerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final boolean ok = activity.userManager.loadListeners(activity.programId, false);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!ok) {
                    activity.finish();
                    return;
                }
                activity.closeLoading(null);
                activity.updateListeners();
            }
        });
    }
}
