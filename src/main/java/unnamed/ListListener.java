/*
 * Drives the comment list's pull-to-refresh and load-more. Each callback runs the data store's
 * load on TaskRunner, then switches to the activity's UI thread to update the list. The background
 * step only yields a flag; all view work happens in the posted runnable, and the indicator stops
 * whether or not the load worked.
 */
package unnamed;

import com.qk.freshsound.module.record.RecordCommentActivity;
import com.qk.freshsound.view.xlist.XListView;

/**
 * Pull-to-refresh and load-more of the comment messages page; both load from the server off the
 * main thread.
 */
public class ListListener implements XListView.XListViewListener {
    public final RecordCommentActivity activity;

    public ListListener(RecordCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; only its flag crosses to the UI runnable, hence the
                // final local.
                final boolean ok = activity.getDataStore().loadComments();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            activity.showComments();
                        }
                        // Called on both outcomes, so a failed refresh still ends the spinner and
                        // keeps the comments already shown.
                        activity.getListView().stopRefresh();
                    }
                });
            }
        });
    }

    @Override
    public void onLoadMore() {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                final boolean more = activity.getDataStore().loadMoreComments();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (more) {
                            activity.getAdapter().notifyDataSetChanged();
                        } else {
                            // A false result turns load-more off for this list until something
                            // enables it again.
                            activity.getListView().setPullLoadEnable(false);
                        }
                        activity.getListView().stopLoadMore();
                    }
                });
            }
        });
    }
}
