package unnamed;

import com.qk.freshsound.module.radio.SpecialActivity;
import com.qk.freshsound.view.xlist.XListView;

/**
 * Pulling the anchor's album list loads it again; it has no further pages.
 */
public class SpecialListener implements XListView.XListViewListener {
    public final SpecialActivity activity;

    public SpecialListener(SpecialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        TaskRunner.execute(new SpecialLoadTask(activity));
    }

    @Override
    public void onLoadMore() {
        SpecialActivity.getListView(activity).stopLoadMore();
    }
}
