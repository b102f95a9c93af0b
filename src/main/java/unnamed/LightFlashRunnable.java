/*
 * Plays one flash of the light view at one step of a path: the view grows to four times its size
 * about its centre while fading out over 300 ms, then LightFlashListener moves on.
 */
package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

public class LightFlashRunnable implements Runnable {
    public final EnterEffectView enterEffectView;
    public final View lightView;
    /**
     * pathSteps, pathX, pathY and step are kept only to be handed back by the listener, which
     * resumes the path at the next index.
     */
    public final int[] pathSteps;
    public final float[] pathX;
    public final float[] pathY;
    public final int step;

    public LightFlashRunnable(EnterEffectView enterEffectView, View lightView, int[] pathSteps, float[] pathX, float[] pathY, int step) {
        this.enterEffectView = enterEffectView;
        this.lightView = lightView;
        this.pathSteps = pathSteps;
        this.pathX = pathX;
        this.pathY = pathY;
        this.step = step;
    }

    @Override
    public void run() {
        // AnimationSet(true) shares the set's linear interpolator, and the set's 300 ms duration
        // is applied to both the scale and the fade, so they end together.
        AnimationSet lightAnim = new AnimationSet(true);
        lightAnim.setInterpolator(new LinearInterpolator());
        lightAnim.setDuration(300);
        ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 4.0f, 1.0f, 4.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation fadeAnim = new AlphaAnimation(1.0f, 0.0f);
        lightAnim.addAnimation(scaleAnim);
        lightAnim.addAnimation(fadeAnim);
        lightAnim.setAnimationListener(new LightFlashListener(this));
        // No fillAfter, so at the end the view would draw at full size and alpha again; the
        // listener sets it GONE instead.
        this.lightView.setVisibility(View.VISIBLE);
        this.lightView.startAnimation(lightAnim);
    }
}
