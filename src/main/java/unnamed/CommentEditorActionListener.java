/*
 * Handles only IME_ACTION_SEND: it calls the page's onClickSend and returns true so the keyboard's
 * default handling is skipped. Any other action returns false and is left to the system.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.qk.freshsound.module.radio.ProgramCommentActivity;

/**
 * The keyboard's send key on the comment input sends the comment.
 */
public class CommentEditorActionListener implements TextView.OnEditorActionListener {
    public final ProgramCommentActivity activity;

    public CommentEditorActionListener(ProgramCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            activity.onClickSend(v);
            return true;
        }
        return false;
    }
}
