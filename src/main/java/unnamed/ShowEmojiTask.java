package unnamed;

import android.view.View;

import com.qk.freshsound.module.radio.ProgramCommentActivity;

/**
 * Shows the comment screen's emoji panel (posted once the keyboard has gone).
 */
public class ShowEmojiTask implements Runnable {
    public final ProgramCommentActivity activity;

    public ShowEmojiTask(ProgramCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ProgramCommentActivity.getEmojiPanel(activity).setVisibility(View.VISIBLE);
    }
}
