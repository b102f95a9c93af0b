package unnamed;

import android.view.View;

import com.qk.live.room.LiveBulletinEditActivity;

/**
 * "Not now" on the unsaved-bulletin prompt: the edits are dropped and the screen closes.
 */
public class BulletinDiscardListener implements View.OnClickListener {

    public final LiveBulletinEditActivity activity;

    public BulletinDiscardListener(LiveBulletinEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
