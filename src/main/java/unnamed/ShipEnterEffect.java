package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * The entrance effect has slid in: it stays on screen for HOLD_MS, then its view is hidden, its
 * images are cleared and the effect queue is told, so the next entrance can play.
 */
public class ShipEnterEffect implements Animation.AnimationListener {
    public static final long HOLD_MS = 1500;

    public final EnterEffectView enterEffectView;
    public final View heroView;
    public final View bgView;
    public final View landView;
    public final View footballView;
    public final int shipHeight;
    public final View starView;
    public final int shipWidth;
    public final View effectView;
    public final EffectCallback callback;
    public final View animView;

    public ShipEnterEffect(EnterEffectView enterEffectView, View heroView, View bgView, View landView, View footballView, int shipHeight, View starView, int shipWidth, View effectView, EffectCallback callback, View animView) {
        this.enterEffectView = enterEffectView;
        this.heroView = heroView;
        this.bgView = bgView;
        this.landView = landView;
        this.footballView = footballView;
        this.shipHeight = shipHeight;
        this.starView = starView;
        this.shipWidth = shipWidth;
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
                ImageUtils.clearViews(new View[]{heroView, footballView});
                callback.onResult(true);
            }
        }, HOLD_MS);
    }
}
