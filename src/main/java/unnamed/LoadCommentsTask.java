/*
 * Fetches the comment thread for the activity's comment id, then on the UI thread closes the
 * loading view. Only when the response is OK and carries a head comment does it build one list,
 * with that comment first and its replies after it.
 */
package unnamed;

import com.qk.freshsound.bean.CommentBean;
import com.qk.freshsound.module.community.CommentListInfo;
import com.qk.freshsound.module.record.RecordCommentUserActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the interaction page's comment and its replies from the server, then shows them.
 */
public class LoadCommentsTask implements Runnable {
    public final RecordCommentUserActivity activity;

    public LoadCommentsTask(RecordCommentUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final CommentListInfo info = CommentApi.getInstance().fetchComments(0L, activity.getCommentId(), 0L);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.closeLoading(null);
                // On failure or a missing comment nothing is shown, though the loading view has
                // already been closed.
                if (info.isOK() && info.comment != null) {
                    List<CommentBean> list = new ArrayList<>();
                    list.add(info.comment);
                    if (info.list != null) {
                        list.addAll(info.list);
                    }
                    activity.getAdapter().setData(list);
                    activity.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }
}
