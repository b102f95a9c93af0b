/*
 * Runs the iron-fan load on the calling thread, then on the UI thread stops the pull-to-refresh
 * and shows one of three states: the network-failure view, the empty view, or the records in the
 * adapter.
 */
package unnamed;

import com.qk.freshsound.module.me.IncomeBuyActivity;

/**
 * Loads the iron-fan records into their list.
 */
public class LoadBuyRecordsTask implements Runnable {
    public final IncomeBuyActivity activity;

    public LoadBuyRecordsTask(IncomeBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The result is kept final so the UI-thread runnable can read it after the hop.
        final boolean ok = IncomeBuyActivity.getManager(activity).loadBuyRecords();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stopped before the branch so the refresh indicator ends on success and failure
                // alike.
                IncomeBuyActivity.getListView(activity).stopRefresh();
                if (!ok) {
                    activity.showLoadingNet(null);
                } else if (activity.manager.buyRecords.isEmpty()) {
                    activity.showEmptyView(null, 0, "还没有铁粉");
                } else {
                    activity.closeLoading(null);
                    IncomeBuyActivity.getAdapter(activity).setList(activity.manager.buyRecords);
                }
            }
        });
    }
}
