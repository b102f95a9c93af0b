package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * The entrance effect has slid in: it stays on screen for HOLD_MS, then its view is hidden, its
 * images are cleared and the effect queue is told, so the next entrance can play.
 */
public class EnterEffect200Listener implements Animation.AnimationListener {
    public static final long HOLD_MS = 1500;

    public final EnterEffectView enterEffectView;
    public final View effectIv;
    public final View flashIv;
    public final View effectView;
    public final EffectCallback callback;
    public final View animView;

    public EnterEffect200Listener(EnterEffectView enterEffectView, View effectIv, View flashIv, View effectView, EffectCallback callback, View animView) {
        this.enterEffectView = enterEffectView;
        this.effectIv = effectIv;
        this.flashIv = flashIv;
        this.effectView = effectView;
        this.callback = callback;
        this.animView = animView;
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
                ImageUtils.clearViews(new View[]{effectIv, flashIv});
                callback.onResult(true);
            }
        }, HOLD_MS);
    }
}
