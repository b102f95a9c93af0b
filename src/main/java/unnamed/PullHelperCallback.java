package unnamed;

import com.qk.freshsound.module.record.RecordCommentActivity;

/**
 * A touch above the comment page's reply box cancels the box.
 */
public class PullHelperCallback implements Runnable {
    public final RecordCommentActivity activity;

    public PullHelperCallback(RecordCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getDialog().cancel();
    }
}
