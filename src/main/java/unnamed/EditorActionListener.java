/*
 * Makes the reply box's keyboard send key act like tapping the page's send button.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.qk.freshsound.module.record.RecordCommentActivity;

/**
 * The keyboard's send key in the comment page's reply box sends like "发送".
 */
public class EditorActionListener implements TextView.OnEditorActionListener {
    public final RecordCommentActivity activity;

    public EditorActionListener(RecordCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the send action is handled; returning true consumes it, while other actions return
        // false and keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            // A new SendClickListener is made for each press and given the text view as the
            // clicked view.
            new SendClickListener(activity).onClick(v);
            return true;
        }
        return false;
    }
}
