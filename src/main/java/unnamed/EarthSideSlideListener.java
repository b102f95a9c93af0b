/*
 * Fourth slide stage: lowers the slide view again while shifting it right, then starts
 * EarthFallListener.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class EarthSideSlideListener implements Animation.AnimationListener {
    public final EarthUpSlideListener earthUpSlideListener;

    public EarthSideSlideListener(EarthUpSlideListener earthUpSlideListener) {
        this.earthUpSlideListener = earthUpSlideListener;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // X goes from 0 to earthWidth / 4 and Y from -0.75 × slideDistance to -5 dp in 750 ms, so
        // the view drops and drifts right at once; the fall starts from these exact end values, so
        // changing one needs the other.
        TranslateAnimation horizontalSlideAnimation = new TranslateAnimation(0.0f, (float) (this.earthUpSlideListener.earthInitialSlideListener.earthEnterListener.earthWidth / 4), -this.earthUpSlideListener.earthInitialSlideListener.earthEnterListener.slideDistance * 0.75f, (float) (-DensityUtil.dpToPx(5.0f)));
        horizontalSlideAnimation.setDuration(750);
        horizontalSlideAnimation.setFillAfter(true);
        horizontalSlideAnimation.setAnimationListener(new EarthFallListener(this));
        this.earthUpSlideListener.earthInitialSlideListener.earthEnterListener.earthSlideView.startAnimation(horizontalSlideAnimation);
    }
}
