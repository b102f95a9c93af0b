/*
 * Reloads the followed anchors with loadData when the list is pulled to refresh. Load-more does
 * nothing, so the list is only ever one page.
 */
package unnamed;

import com.qk.freshsound.module.me.FollowAnchorActivity;
import com.qk.lib.common.view.xlv.XListView;

/**
 * The followed anchors' list: a refresh loads it again.
 */
public class AnchorListListener implements XListView.XListViewListener {
    public final FollowAnchorActivity activity;

    public AnchorListListener(FollowAnchorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadData();
    }

    /**
     * Empty on purpose here: pulling past the end loads nothing more.
     */
    @Override
    public void onLoadMore() {
    }
}
