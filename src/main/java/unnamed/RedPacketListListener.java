/*
 * A pull to refresh stops the spinner at once and redraws the red packets from what the page
 * already holds; load more stops at once, as there are no further pages.
 */
package unnamed;

import com.qk.freshsound.module.me.ShareRedPacketActivity;
import com.qk.lib.common.view.xlv.XListView;

/**
 * The red packets' list: a refresh loads it again.
 */
public class RedPacketListListener implements XListView.XListViewListener {
    public final ShareRedPacketActivity activity;

    public RedPacketListListener(ShareRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        ShareRedPacketActivity.getListView(activity).stopRefresh();
        // The spinner is stopped first because refreshView does no loading here to wait for.
        activity.refreshView();
    }

    @Override
    public void onLoadMore() {
        ShareRedPacketActivity.getListView(activity).stopLoadMore();
    }
}
