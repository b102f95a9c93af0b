/*
 * Third slide stage: raises the slide view a second time and passes on to EarthSideSlideListener.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class EarthUpSlideListener implements Animation.AnimationListener {
    public final EarthInitialSlideListener earthInitialSlideListener;

    public EarthUpSlideListener(EarthInitialSlideListener earthInitialSlideListener) {
        this.earthInitialSlideListener = earthInitialSlideListener;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // Same rise as the first stage, -5 dp to -0.75 × slideDistance in 750 ms, so the view bobs
        // up, down and up; its end Y must match the side slide's start Y.
        TranslateAnimation horizontalSlideAnimation = new TranslateAnimation(0.0f, 0.0f, (float) (-DensityUtil.dpToPx(5.0f)), -this.earthInitialSlideListener.earthEnterListener.slideDistance * 0.75f);
        horizontalSlideAnimation.setDuration(750);
        horizontalSlideAnimation.setFillAfter(true);
        horizontalSlideAnimation.setAnimationListener(new EarthSideSlideListener(this));
        this.earthInitialSlideListener.earthEnterListener.earthSlideView.startAnimation(horizontalSlideAnimation);
    }
}
