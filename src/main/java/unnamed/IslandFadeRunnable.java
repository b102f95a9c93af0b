/*
 * Runs 100 ms after the slide view has slid in and starts the closing stage: the island fades out,
 * the slide view leaves right and the effect view sweeps across, each with its own listener.
 */
package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

public class IslandFadeRunnable implements Runnable {
    public final IslandSlideInListener islandSlideInListener;

    public IslandFadeRunnable(IslandSlideInListener islandSlideInListener) {
        this.islandSlideInListener = islandSlideInListener;
    }

    @Override
    public void run() {
        // The island fade lasts 1000 ms, the same as the slide view's exit started beside it.
        AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setDuration(1000);
        fadeAnimation.setInterpolator(new LinearInterpolator());
        fadeAnimation.setAnimationListener(new IslandFadeOutListener(this));
        this.islandSlideInListener.islandSlideOutListener.islandEnterListener.islandView.startAnimation(fadeAnimation);
        // X goes from 0 to one parent width, so the view leaves to the right over 1000 ms.
        TranslateAnimation seaMoveAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        seaMoveAnimation.setDuration(1000);
        seaMoveAnimation.setInterpolator(new LinearInterpolator());
        seaMoveAnimation.setAnimationListener(new IslandHideListener(this));
        this.islandSlideInListener.islandSlideOutListener.islandEnterListener.slideView.startAnimation(seaMoveAnimation);
        // Starts one own width left of its place and ends 1.2 parent widths right, e.g. a 200 px
        // view in a 1080 px parent goes from -200 to 1296 px, crossing the whole screen; at 2000
        // ms it is the longest of the three, so IslandEffectListener ends last and reports the
        // effect finished.
        TranslateAnimation handMoveAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_PARENT, 1.2f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        handMoveAnimation.setDuration(2000);
        handMoveAnimation.setInterpolator(new LinearInterpolator());
        handMoveAnimation.setAnimationListener(new IslandEffectListener(this));
        // The view is shown before the move starts so it appears from the first frame.
        this.islandSlideInListener.islandSlideOutListener.islandEnterListener.effectView.setVisibility(View.VISIBLE);
        this.islandSlideInListener.islandSlideOutListener.islandEnterListener.effectView.startAnimation(handMoveAnimation);
    }
}
