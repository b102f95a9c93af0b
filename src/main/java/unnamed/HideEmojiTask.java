/*
 * A runnable that sets the comment screen's emoji panel to GONE, so the panel also gives up its
 * layout space.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.module.radio.ProgramCommentActivity;

/**
 * Hides the comment screen's emoji panel.
 */
public class HideEmojiTask implements Runnable {
    public final ProgramCommentActivity activity;

    public HideEmojiTask(ProgramCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ProgramCommentActivity.getEmojiPanel(activity).setVisibility(View.GONE);
    }
}
