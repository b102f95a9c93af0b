/*
 * Last stage of the earth's spin: after the 5000 ms turn ends at 330 degrees, the earth fades out
 * while finishing the circle.
 */
package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class SpinFadeOutListener implements Animation.AnimationListener {
    public final EarthSpinListener earthSpinListener;

    public SpinFadeOutListener(EarthSpinListener earthSpinListener) {
        this.earthSpinListener = earthSpinListener;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        AnimationSet earthFadeSet = new AnimationSet(true);
        AlphaAnimation earthFadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        // Turns 330 to 360 in 500 ms, 60 degrees per second, the slow spin's rate, so the motion
        // keeps its pace while fading.
        RotateAnimation rotationAnimation = new RotateAnimation(330.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        earthFadeSet.addAnimation(earthFadeAnimation);
        earthFadeSet.addAnimation(rotationAnimation);
        earthFadeSet.setFillAfter(true);
        earthFadeSet.setDuration(500);
        earthFadeSet.setInterpolator(new LinearInterpolator());
        // No listener is attached; fillAfter leaves the earth at alpha 0 and 360 degrees after the
        // set ends.
        this.earthSpinListener.earthEnterListener.earthView.startAnimation(earthFadeSet);
    }
}
