/*
 * Ends the earth effect once the slide view has left: hides the hide view, clears both earth image
 * views and marks the callback finished.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

public class EarthFinishListener implements Animation.AnimationListener {
    public final EarthFallListener earthFallListener;

    public EarthFinishListener(EarthFallListener earthFallListener) {
        this.earthFallListener = earthFallListener;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // The callback is told only after both images are cleared.
        this.earthFallListener.earthSideSlideListener.earthUpSlideListener.earthInitialSlideListener.earthEnterListener.earthHideView.setVisibility(View.GONE);
        // earthAnimView holds the animated drawable set at the entrance and earthView the earth
        // image; both are cleared in one call.
        ImageUtils.clearViews(new View[]{this.earthFallListener.earthSideSlideListener.earthUpSlideListener.earthInitialSlideListener.earthEnterListener.earthAnimView, this.earthFallListener.earthSideSlideListener.earthUpSlideListener.earthInitialSlideListener.earthEnterListener.earthView});
        this.earthFallListener.earthSideSlideListener.earthUpSlideListener.earthInitialSlideListener.earthEnterListener.earthCallback.setFinished(true);
    }
}
