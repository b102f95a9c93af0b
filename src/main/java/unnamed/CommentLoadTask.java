/*
 * Fetches in the thread that runs it and posts the screen work with runOnUiThread. There it stops
 * the loading states and rebuilds the adapter from a new list, rather than changing the one the
 * old adapter holds.
 */
package unnamed;

import com.qk.freshsound.bean.CommentBean;
import com.qk.freshsound.module.community.CommentListInfo;
import com.qk.freshsound.module.radio.ProgramCommentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the program's comments, newest first: the first page, or with more the page after the
 * last one shown; then lists them and shows how many there are.
 */
public class CommentLoadTask implements Runnable {
    public final ProgramCommentActivity activity;
    public final boolean more;

    public CommentLoadTask(ProgramCommentActivity activity) {
        this(activity, false);
    }

    public CommentLoadTask(ProgramCommentActivity activity, boolean more) {
        this.activity = activity;
        this.more = more;
    }

    @Override
    public void run() {
        List<CommentBean> shown = activity.presenter.comments;
        // The last shown comment's tms is the cursor for the next page. A first load, or a
        // load-more with nothing shown, asks from 0.
        long tms = more && !shown.isEmpty() ? shown.get(shown.size() - 1).tms : 0;
        final CommentListInfo info = CommentApi.getInstance().fetchComments(activity.programId, 0, tms, 2);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.closeLoading(null);
                activity.xListView.stopRefresh();
                activity.xListView.stopLoadMore();
                // The loading states are stopped before this check, so a failed fetch still clears
                // the spinners but leaves the shown list unchanged.
                if (!info.isOK() || info.list == null) {
                    return;
                }
                List<CommentBean> comments = more ? new ArrayList<>(activity.presenter.comments) : new ArrayList<CommentBean>();
                comments.addAll(info.list);
                activity.presenter.comments = comments;
                activity.titleView.setText(info.commentNum + "条评论");
                activity.xListView.setAdapter(new ProgramCommentAdapter(activity, comments));
                // With more, the selection jumps to the first new row: with 20 rows shown and 20
                // added, that is row 20.
                activity.xListView.setSelection(more ? comments.size() - info.list.size() : 0);
                // A full page of 20 or more keeps load-more on; a shorter page turns it off.
                activity.xListView.setPullLoadEnable(info.list.size() >= 20);
            }
        });
    }
}
