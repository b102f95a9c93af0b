package unnamed;

import android.view.View;

import com.qk.freshsound.module.radio.RadioInfoActivity;

/**
 * The anchor is followed: the radio page hides its follow button.
 */
public class FollowResultCallback implements Runnable {
    public final RadioInfoActivity activity;

    public FollowResultCallback(RadioInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.radioInfo.isFollow = true;
        activity.followButton.setVisibility(View.GONE);
    }
}
