package unnamed;

import com.qk.freshsound.module.radio.ProgramUserListenerActivity;

/**
 * Loads the next page of the program's listeners and adds it below the ones shown.
 */
public class LoadMoreListenersTask implements Runnable {
    public final ProgramUserListenerActivity activity;

    public LoadMoreListenersTask(ProgramUserListenerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final boolean ok = activity.userManager.loadListeners(activity.programId, true);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.listView.stopLoadMore();
                if (ok) {
                    activity.updateListeners();
                }
            }
        });
    }
}
