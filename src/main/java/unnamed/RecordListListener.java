/*
 * A pull to refresh reloads the income records through the page's loadData, and load more does
 * nothing, so the list has one page.
 */
package unnamed;

import com.qk.freshsound.module.me.IncomeRecordActivity;
import com.qk.lib.common.view.xlv.XListView;

/**
 * The list's refresh loads it again.
 */
public class RecordListListener implements XListView.XListViewListener {
    public final IncomeRecordActivity activity;

    public RecordListListener(IncomeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadData();
    }

    @Override
    public void onLoadMore() {
    }
}
