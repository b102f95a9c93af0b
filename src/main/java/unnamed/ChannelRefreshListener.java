package unnamed;

import com.qk.freshsound.module.radio.RadioChannelActivity;
import com.qk.freshsound.view.xlist.XListView;

/**
 * Pulling the channel page loads it again; it has no further pages.
 */
public class ChannelRefreshListener implements XListView.XListViewListener {
    public final RadioChannelActivity activity;

    public ChannelRefreshListener(RadioChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        TaskRunner.execute(new LoadChannelTask(activity));
    }

    @Override
    public void onLoadMore() {
        activity.listView.stopLoadMore();
    }
}
