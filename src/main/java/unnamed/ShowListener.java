package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.qk.freshsound.module.record.RecordCommentActivity;

/**
 * When the comment page's reply box shows: the area above it closes it on a touch, and the input
 * takes the keyboard.
 */
public class ShowListener implements DialogInterface.OnShowListener {
    public final RecordCommentActivity activity;

    public ShowListener(RecordCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        activity.getEmptyView().setVisibility(View.VISIBLE);
        new InputClickListener(activity).onClick(activity.getInputEdit());
    }
}
