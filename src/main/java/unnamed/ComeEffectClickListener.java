/*
 * Handles taps on the playing SVGA arrival banner: it reads the arriving user's uid, name, head
 * and source through the parse callback's task and passes them to sendGiftWithText.
 */
package unnamed;

import android.view.View;

public class ComeEffectClickListener implements View.OnClickListener {
    public final ComeEffectParseCallback parent;

    public ComeEffectClickListener(ComeEffectParseCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        LiveEffectManager.getLiveModeView(this.parent.task.owner).sendGiftWithText(this.parent.task.chat.uid, this.parent.task.chat.name, this.parent.task.chat.head, this.parent.task.chat.source);
    }
}
