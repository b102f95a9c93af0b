package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * The island has faded out: it stops drawing and takes no layout space, like the slide view in
 * IslandHideListener.
 */
public class IslandFadeOutListener implements Animation.AnimationListener {
    public final IslandFadeRunnable islandFadeRunnable;

    public IslandFadeOutListener(IslandFadeRunnable islandFadeRunnable) {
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
        islandFadeRunnable.islandSlideInListener.islandSlideOutListener.islandEnterListener.islandView.setVisibility(View.GONE);
    }
}
