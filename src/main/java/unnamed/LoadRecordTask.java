/*
 * Loads withdrawal records into the manager on the calling thread, then on the UI thread stops the
 * refresh. On failure it shows the network view; on success it binds the manager's list and
 * toggles the empty text by the list's size.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.module.me.IncomeRecordActivity;

/**
 * Loads the withdrawal records into their list; with none, the page's empty text shows.
 */
public class LoadRecordTask implements Runnable {
    public final IncomeRecordActivity activity;

    public LoadRecordTask(IncomeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final boolean ok = IncomeRecordActivity.getManager(activity).loadWithdrawRecords();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IncomeRecordActivity.getListView(activity).stopRefresh();
                if (!ok) {
                    activity.showLoadingNet(null);
                    return;
                }
                activity.closeLoading(null);
                // The list is bound even when empty, unlike the failure path, which leaves the
                // adapter as it was.
                IncomeRecordActivity.getAdapter(activity).setList(activity.manager.withdrawRecords);
                IncomeRecordActivity.getEmptyText(activity).setVisibility(
                        activity.manager.withdrawRecords.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
