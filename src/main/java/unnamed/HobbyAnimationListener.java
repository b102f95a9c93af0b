package unnamed;

import android.view.animation.Animation;

import com.qk.freshsound.module.profile.ProfileHobbiesActivity;

/**
 * The 换一换 button's turn: once it ends, the next page of hobbies shows.
 */
public class HobbyAnimationListener implements Animation.AnimationListener {
    public final ProfileHobbiesActivity activity;

    public HobbyAnimationListener(ProfileHobbiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.refreshPage();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
