/*
 * Continues the earth's turn after its fade-in: sets the earth image as the fade-in starts, then
 * turns it slowly through most of a circle before SpinFadeOutListener fades it out.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.qk.live.R;

public class EarthSpinListener implements Animation.AnimationListener {
    public final EarthEnterListener earthEnterListener;

    public EarthSpinListener(EarthEnterListener earthEnterListener) {
        this.earthEnterListener = earthEnterListener;
    }

    public void onAnimationStart(Animation animation) {
        // Runs when the fade-in set starts, so the earth image is in place from that set's first
        // frame.
        ImageUtils.setImageResourceOrBitmap(this.earthEnterListener.earthView, R.drawable.live_ic_enter_effect_102_earth);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // Resumes at 30 degrees, where the fade-in stopped, and turns 300 more to 330 in 5000 ms
        // about the view's centre, again 60 degrees per second.
        RotateAnimation rotationAnimation = new RotateAnimation(30.0f, 330.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotationAnimation.setFillAfter(true);
        rotationAnimation.setDuration(5000);
        rotationAnimation.setInterpolator(new LinearInterpolator());
        rotationAnimation.setAnimationListener(new SpinFadeOutListener(this));
        this.earthEnterListener.earthView.startAnimation(rotationAnimation);
    }
}
