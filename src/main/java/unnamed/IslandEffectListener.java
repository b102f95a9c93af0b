/*
 * Closes the island effect: tied to the effect view's 2000 ms sweep, it gives that view its
 * background as the sweep starts and, when it ends, hides the container, clears the background and
 * reports completion.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.qk.live.R;

public class IslandEffectListener implements Animation.AnimationListener {
    public final IslandFadeRunnable islandFadeRunnable;

    public IslandEffectListener(IslandFadeRunnable islandFadeRunnable) {
        this.islandFadeRunnable = islandFadeRunnable;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        IslandFadeRunnable islandFadeRunnable = this.islandFadeRunnable;
        // Set on start, right after IslandFadeRunnable made the view visible, so the image shows
        // from the sweep's first frame.
        ImageUtils.setBackgroundResourceOrClear(islandFadeRunnable.islandSlideInListener.islandSlideOutListener.islandEnterListener.effectView, R.drawable.live_ic_enter_effect_101_1_0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        IslandFadeRunnable islandFadeRunnable = this.islandFadeRunnable;
        islandFadeRunnable.islandSlideInListener.islandSlideOutListener.islandEnterListener.effectContainer.setVisibility(View.GONE);
        ImageUtils.clearBackground(islandFadeRunnable.islandSlideInListener.islandSlideOutListener.islandEnterListener.effectView);
        // The callback is told last, after the container is hidden and the effect view is
        // cleared.
        islandFadeRunnable.islandSlideInListener.islandSlideOutListener.islandEnterListener.callback.setFinished(true);
    }
}
