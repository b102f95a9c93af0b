/*
 * Reacts to the boat leaving the screen: clears the boat's background and slides the slide view in
 * from the left, with IslandSlideInListener on that move.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

public class IslandSlideOutListener implements Animation.AnimationListener {
    public final IslandEnterListener islandEnterListener;

    public IslandSlideOutListener(IslandEnterListener islandEnterListener) {
        this.islandEnterListener = islandEnterListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        IslandEnterListener islandEnterListener = this.islandEnterListener;
        // The boat move had no fillAfter, so once it ends the boat would draw at its own place
        // again; clearing its background keeps it from showing there.
        ImageUtils.clearBackground(islandEnterListener.boatView);
        // Starts one parent width to the left and ends at the view's own position, over
        // 2000 ms with deceleration.
        TranslateAnimation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation2.setDuration(2000);
        animation2.setInterpolator(new DecelerateInterpolator());
        animation2.setAnimationListener(new IslandSlideInListener(this));
        // Made visible just before the move, so it first shows at the far-left start point rather
        // than at its own place.
        islandEnterListener.slideView.setVisibility(View.VISIBLE);
        islandEnterListener.slideView.startAnimation(animation2);
    }
}
