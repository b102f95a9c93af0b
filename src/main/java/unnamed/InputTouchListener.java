package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qk.freshsound.module.radio.ProgramCommentActivity;

/**
 * Touching the comment input closes the emoji panel, so the keyboard takes its place; the touch
 * still goes to the input.
 */
public class InputTouchListener implements View.OnTouchListener {
    public final ProgramCommentActivity activity;

    public InputTouchListener(ProgramCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && activity.emojiVisible) {
            ProgramCommentActivity.setEmojiVisible(activity, false);
            ProgramCommentActivity.getEmojiPanel(activity).setVisibility(View.GONE);
        }
        return false;
    }
}
