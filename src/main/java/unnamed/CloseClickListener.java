package unnamed;

import android.view.View;

import com.qk.freshsound.module.record.RecordCommentActivity;

/**
 * The close icon of the comment page's reply box cancels the box.
 */
public class CloseClickListener implements View.OnClickListener {
    public final RecordCommentActivity activity;

    public CloseClickListener(RecordCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getDialog().cancel();
    }
}
