package unnamed;

import com.qk.freshsound.module.radio.ProgramCommentActivity;
import com.qk.lib.common.view.xlv.XListView;

/**
 * The comment list's pulls: refresh loads the newest page again, load-more the page after the
 * last comment shown.
 */
public class ListRefreshListener implements XListView.XListViewListener {
    public final ProgramCommentActivity activity;

    public ListRefreshListener(ProgramCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        TaskRunner.execute(new CommentLoadTask(activity));
    }

    @Override
    public void onLoadMore() {
        TaskRunner.execute(new CommentLoadTask(activity, true));
    }
}
