package unnamed;

import com.qk.freshsound.module.radio.SpecialProgramActivity;
import com.qk.freshsound.view.xlist.XListView;

/**
 * Pulling the album's program list loads it again; it has no further pages.
 */
public class SpecialProgramListener implements XListView.XListViewListener {
    public final SpecialProgramActivity activity;

    public SpecialProgramListener(SpecialProgramActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        TaskRunner.execute(new SpecialProgramLoadTask(activity));
    }

    @Override
    public void onLoadMore() {
        SpecialProgramActivity.getListView(activity).stopLoadMore();
    }
}
