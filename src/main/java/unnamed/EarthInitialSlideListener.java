/*
 * Second slide stage: brings the raised slide view back down, then hands on to
 * EarthUpSlideListener.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class EarthInitialSlideListener implements Animation.AnimationListener {
    public final EarthEnterListener earthEnterListener;

    public EarthInitialSlideListener(EarthEnterListener earthEnterListener) {
        this.earthEnterListener = earthEnterListener;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // Y runs from -0.75 × slideDistance back to -5 dp, the reverse of the first rise, while X
        // stays 0, so the move is purely vertical.
        TranslateAnimation horizontalSlideAnimation = new TranslateAnimation(0.0f, 0.0f, -this.earthEnterListener.slideDistance * 0.75f, (float) (-DensityUtil.dpToPx(5.0f)));
        horizontalSlideAnimation.setDuration(750);
        horizontalSlideAnimation.setFillAfter(true);
        horizontalSlideAnimation.setAnimationListener(new EarthUpSlideListener(this));
        this.earthEnterListener.earthSlideView.startAnimation(horizontalSlideAnimation);
    }
}
