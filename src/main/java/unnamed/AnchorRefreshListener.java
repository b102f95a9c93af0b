package unnamed;

import com.qk.freshsound.module.radio.AnchorListActivity;
import com.qk.freshsound.view.xlist.XListView;

/**
 * Pulling the anchors page loads it again; it has no further pages.
 */
public class AnchorRefreshListener implements XListView.XListViewListener {
    public final AnchorListActivity activity;

    public AnchorRefreshListener(AnchorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        TaskRunner.execute(new AnchorLoadTask(activity));
    }

    @Override
    public void onLoadMore() {
        AnchorListActivity.getXListView(activity).stopLoadMore();
    }
}
