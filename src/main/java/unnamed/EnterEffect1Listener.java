package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * The entrance effect has slid in: it stays on screen for HOLD_MS, then its view is hidden, its
 * images are cleared and the effect queue is told, so the next entrance can play.
 */
public class EnterEffect1Listener implements Animation.AnimationListener {
    public static final long HOLD_MS = 1500;

    public final EnterEffectView enterEffectView;
    public final View effectIv;
    public final View effectView;
    public final EffectCallback callback;

    public EnterEffect1Listener(EnterEffectView enterEffectView, View effectIv, View effectView, EffectCallback callback) {
        this.enterEffectView = enterEffectView;
        this.effectIv = effectIv;
        this.effectView = effectView;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        effectView.postDelayed(new Runnable() {
            @Override
            public void run() {
                effectView.setVisibility(View.GONE);
                ImageUtils.clearViews(new View[]{effectIv});
                callback.onResult(true);
            }
        }, HOLD_MS);
    }
}
