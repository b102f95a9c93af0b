/*
 * Last stage of the earth's slide: after the sideways nudge, the slide view leaves the screen to
 * the left and upward, then EarthFinishListener cleans up.
 */
package unnamed;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class EarthFallListener implements Animation.AnimationListener {
    public final EarthSideSlideListener earthSideSlideListener;

    public EarthFallListener(EarthSideSlideListener earthSideSlideListener) {
        this.earthSideSlideListener = earthSideSlideListener;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // X starts at earthWidth / 4 (integer division, 302 gives 75), where the side slide left
        // it, and ends at -(screenWidth + earthWidth), e.g. -(1080 + 300) = -1380 px, past the
        // left edge; Y goes from -5 dp to -2 × slideDistance.
        TranslateAnimation translateOutAnimation = new TranslateAnimation((float) (this.earthSideSlideListener.earthUpSlideListener.earthInitialSlideListener.earthEnterListener.earthWidth / 4), (float) (-(DensityUtil.screenWidth + this.earthSideSlideListener.earthUpSlideListener.earthInitialSlideListener.earthEnterListener.earthWidth)), (float) (-DensityUtil.dpToPx(5.0f)), (float) ((-this.earthSideSlideListener.earthUpSlideListener.earthInitialSlideListener.earthEnterListener.slideDistance) * 2));
        translateOutAnimation.setDuration(1500);
        translateOutAnimation.setFillAfter(true);
        // Accelerating, so the 1500 ms exit starts slow and speeds up.
        translateOutAnimation.setInterpolator(new AccelerateInterpolator());
        translateOutAnimation.setAnimationListener(new EarthFinishListener(this));
        this.earthSideSlideListener.earthUpSlideListener.earthInitialSlideListener.earthEnterListener.earthSlideView.startAnimation(translateOutAnimation);
    }
}
