/*
 * Ends one flash of a light moving along a path: sets the light's image as the flash starts, then
 * hides it and has EnterEffectView.moveAlongPath carry on at the next step.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.qk.live.R;

public class LightFlashListener implements Animation.AnimationListener {
    public final LightFlashRunnable lightFlashRunnable;

    public LightFlashListener(LightFlashRunnable lightFlashRunnable) {
        this.lightFlashRunnable = lightFlashRunnable;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        this.lightFlashRunnable.lightView.setVisibility(View.GONE);
        LightFlashRunnable runnable = this.lightFlashRunnable;
        // Passes the same arrays with step + 1, so each flash advances one step; the step is not
        // checked against the arrays here.
        runnable.enterEffectView.moveAlongPath(runnable.lightView, runnable.pathSteps, runnable.pathX, runnable.pathY, runnable.step + 1);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
        ImageUtils.setBackgroundResourceOrClear(this.lightFlashRunnable.lightView, R.drawable.live_ic_enter_effect_103_light);
    }
}
