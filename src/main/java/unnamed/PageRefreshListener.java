/*
 * Connects one collect tab's pull list to CollectActivity: a pull-to-refresh reloads that tab's
 * page view, chosen by index.
 */
package unnamed;

import com.qk.freshsound.module.me.CollectActivity;
import com.qk.lib.common.view.xlv.XListView;

/**
 * A collect tab's list: a refresh loads that tab again.
 */
public class PageRefreshListener implements XListView.XListViewListener {
    public final CollectActivity activity;
    public final int index;

    public PageRefreshListener(CollectActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onRefresh() {
        activity.loadTab(activity.pageViews.get(index));
    }

    /**
     * Loading more does nothing, so the list stays at what the last refresh loaded.
     */
    @Override
    public void onLoadMore() {
    }
}
