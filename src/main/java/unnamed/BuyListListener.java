/*
 * Connects the income list's pull-to-refresh to the page's loadData.
 */
package unnamed;

import com.qk.freshsound.module.me.IncomeBuyActivity;
import com.qk.lib.common.view.xlv.XListView;

/**
 * The list's refresh loads it again.
 */
public class BuyListListener implements XListView.XListViewListener {
    public final IncomeBuyActivity activity;

    public BuyListListener(IncomeBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadData();
    }

    /**
     * Left empty: the list loads no further pages.
     */
    @Override
    public void onLoadMore() {
    }
}
