package unnamed;

import com.qk.freshsound.module.radio.RadioChannelRecommendActivity;
import com.qk.freshsound.view.xlist.XListView;

/**
 * Pulling the channel's program list loads it again; it has no further pages.
 */
public class RecommendRefreshListener implements XListView.XListViewListener {
    public final RadioChannelRecommendActivity activity;

    public RecommendRefreshListener(RadioChannelRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        TaskRunner.execute(new LoadRecommendTask(activity));
    }

    @Override
    public void onLoadMore() {
        activity.listView.stopLoadMore();
    }
}
