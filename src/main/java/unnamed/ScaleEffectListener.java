package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * The single pulse of a type-1 scale effect has ended; the view is released from the animation so
 * it stays at its normal size.
 */
public class ScaleEffectListener implements Animation.AnimationListener {
    public final EnterEffectView enterEffectView;
    public final View effect;

    public ScaleEffectListener(EnterEffectView enterEffectView, View effect) {
        this.enterEffectView = enterEffectView;
        this.effect = effect;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        effect.clearAnimation();
    }
}
