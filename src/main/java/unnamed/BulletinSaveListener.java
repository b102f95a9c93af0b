package unnamed;

import android.view.View;

import com.qk.live.room.LiveBulletinEditActivity;

/**
 * "Save it" on the unsaved-bulletin prompt: the same as the title bar's save button.
 */
public class BulletinSaveListener implements View.OnClickListener {

    public final LiveBulletinEditActivity activity;

    public BulletinSaveListener(LiveBulletinEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClickTopRight(v);
    }
}
