package unnamed;

import com.qk.freshsound.module.radio.RadioInfoActivity;
import com.qk.freshsound.view.xlist.XListView;

/**
 * Pulling the anchor's radio page loads it again; it has no further pages.
 */
public class RadioRefreshListener implements XListView.XListViewListener {
    public final RadioInfoActivity activity;

    public RadioRefreshListener(RadioInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        TaskRunner.execute(new LoadRadioInfoTask(activity));
    }

    @Override
    public void onLoadMore() {
        activity.listView.stopLoadMore();
    }
}
