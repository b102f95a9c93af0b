package unnamed;

import com.qk.freshsound.module.radio.LiveRepalyActivity;
import com.qk.lib.common.view.xlv.XListView;

/**
 * The replay list's pulls: refresh loads it again; it comes in one page, so there is no more.
 */
public class ReplayRefreshListener implements XListView.XListViewListener {
    public final LiveRepalyActivity activity;

    public ReplayRefreshListener(LiveRepalyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        TaskRunner.execute(new ReplayLoadTask(activity));
    }

    @Override
    public void onLoadMore() {
        LiveRepalyActivity.getXListView(activity).stopLoadMore();
    }
}
