package unnamed;

import android.view.View;

import com.qk.freshsound.module.radio.RadioInfoActivity;

/**
 * Back on another anchor's radio page: the follow button shows again when the user no longer
 * follows the anchor.
 */
public class RefreshRadioInfoTask implements Runnable {
    public final RadioInfoActivity activity;

    public RefreshRadioInfoTask(RadioInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final com.qk.live.bean.LiveUserBean user = LiveRoomRepository.getInstance().getUserInfo(activity.radioInfo.uid, null, false);
        if (user == null || activity.followButton == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.radioInfo.isFollow = user.flwState >= 2;
                activity.followButton.setVisibility(activity.radioInfo.isFollow ? View.GONE : View.VISIBLE);
            }
        });
    }
}
