/*
 * Handles the slide view's entrance: the wave views get their images as it starts sliding in, and
 * once it settles the closing stage is scheduled.
 */
package unnamed;

import android.view.animation.Animation;

import com.qk.live.R;

public class IslandSlideInListener implements Animation.AnimationListener {
    public final IslandSlideOutListener islandSlideOutListener;

    public IslandSlideInListener(IslandSlideOutListener islandSlideOutListener) {
        this.islandSlideOutListener = islandSlideOutListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        IslandSlideOutListener islandSlideOutListener = this.islandSlideOutListener;
        ImageUtils.setBackgroundResourceOrClear(islandSlideOutListener.islandEnterListener.waveView, R.drawable.live_ic_enter_effect_101_1_sea);
        // Both wave images are set at the slide's first frame, so they appear with the moving
        // view.
        ImageUtils.setImageResourceAnimated(islandSlideOutListener.islandEnterListener.waveAnimView, R.drawable.live_anim_enter_effect_101_1);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        IslandSlideOutListener islandSlideOutListener = this.islandSlideOutListener;
        // Waits 100 ms after the slide-in before IslandFadeRunnable starts the exits; the runnable
        // keeps this listener to reach the shared state.
        islandSlideOutListener.islandEnterListener.enterEffectView.runDelayed(100, new IslandFadeRunnable(this));
    }
}
