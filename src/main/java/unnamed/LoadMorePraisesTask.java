/*
 * Asks the data store for the next page on the calling thread. On the UI thread, a true result
 * redraws the adapter and false turns off pull-up loading.
 */
package unnamed;

import com.qk.freshsound.module.record.RecordPraiseActivity;

/**
 * Load-more of the praise page: appends the next page; with none left, load-more turns off.
 */
public class LoadMorePraisesTask implements Runnable {
    public final RecordPraiseActivity activity;

    public LoadMorePraisesTask(RecordPraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final boolean more = activity.getDataStore().loadMorePraises();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (more) {
                    activity.getAdapter().notifyDataSetChanged();
                } else {
                    activity.getListView().setPullLoadEnable(false);
                }
                // Load-more is stopped last in both branches, so its footer always resets.
                activity.getListView().stopLoadMore();
            }
        });
    }
}
