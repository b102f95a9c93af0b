/*
 * A pull-to-refresh fetches the share income through TaskRunner, off the UI thread. Back on the UI
 * thread it always stops the refresh spinner. Only when a result came back does it store it on the
 * activity and call onDataLoaded.
 */
package unnamed;

import com.qk.freshsound.module.me.ShareIncomeActivity;
import com.qk.lib.common.view.xlv.XListView;

/**
 * The share income page's list: a refresh loads the income again and shows it.
 */
public class IncomeListListener implements XListView.XListViewListener {
    public final ShareIncomeActivity activity;

    public IncomeListListener(ShareIncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                final IncomeInfo info = ShareIncomeActivity.getClient(activity).getShareIncome();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShareIncomeActivity.getListView(activity).stopRefresh();
                        // A null result leaves the old income on screen, but the spinner still
                        // stops.
                        if (info != null) {
                            ShareIncomeActivity.setIncome(activity, info);
                            activity.onDataLoaded(info);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onLoadMore() {
        // There is no paging, so load-more just stops at once.
        ShareIncomeActivity.getListView(activity).stopLoadMore();
    }
}
