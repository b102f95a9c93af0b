/*
 * Ends the slide view's exit: hides it and clears the two wave views whose images were set when it
 * slid in.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

public class IslandHideListener implements Animation.AnimationListener {
    public final IslandFadeRunnable islandFadeRunnable;

    public IslandHideListener(IslandFadeRunnable islandFadeRunnable) {
        this.islandFadeRunnable = islandFadeRunnable;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        IslandFadeRunnable islandFadeRunnable = this.islandFadeRunnable;
        // GONE, so the moved-out slide view stops drawing and takes no layout space.
        islandFadeRunnable.islandSlideInListener.islandSlideOutListener.islandEnterListener.slideView.setVisibility(View.GONE);
        IslandEnterListener islandEnterListener = islandFadeRunnable.islandSlideInListener.islandSlideOutListener.islandEnterListener;
        // waveView got a background and waveAnimView an animated image in IslandSlideInListener;
        // both are released together once the slide view is gone.
        ImageUtils.clearViews(new View[]{islandEnterListener.waveView, islandEnterListener.waveAnimView});
    }
}
