package unnamed;

import android.view.View;

import com.qk.freshsound.module.record.RecordCommentActivity;

/**
 * "取消" in the comment page's reply box cancels the box.
 */
public class CancelClickListener implements View.OnClickListener {
    public final RecordCommentActivity activity;

    public CancelClickListener(RecordCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getDialog().cancel();
    }
}
