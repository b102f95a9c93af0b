/*
 * Loads the anchor's replays on the calling thread, then on the UI thread stops the refresh and
 * either closes the page on failure or stores the list and sets a new ReplayAdapter.
 */
package unnamed;

import com.qk.freshsound.module.radio.LiveRepalyActivity;

import java.util.List;

/**
 * Loads the anchor's live replays, then lists them; the screen closes when they can't be had.
 */
public class ReplayLoadTask implements Runnable {
    public final LiveRepalyActivity activity;

    public ReplayLoadTask(LiveRepalyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final List<ReplayItem> items = LiveRepalyActivity.getPresenter(activity).getReplayList(LiveRepalyActivity.getUid(activity));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stopped first, so the spinner ends on both paths.
                LiveRepalyActivity.getXListView(activity).stopRefresh();
                // A null list counts as failure and closes the page; an empty list is still shown.
                if (items == null) {
                    activity.finish();
                    return;
                }
                activity.closeLoading(null);
                // The list is stored on the page before the adapter is set, and both use the same
                // list.
                LiveRepalyActivity.setItems(activity, items);
                LiveRepalyActivity.getXListView(activity).setAdapter(
                        LiveRepalyActivity.setListAdapter(activity, new ReplayAdapter(activity, items)));
            }
        });
    }
}
