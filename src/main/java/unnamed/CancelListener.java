package unnamed;

import android.view.View;

import com.qk.freshsound.module.live.LiveQuickChatEditActivity;

/**
 * "Cancel" on the quick chat editor's save prompt: the change is dropped and the editor closes.
 */
public class CancelListener implements View.OnClickListener {

    public final LiveQuickChatEditActivity activity;

    public CancelListener(LiveQuickChatEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
