package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * The entrance effect has slid in: it stays on screen for HOLD_MS, then its view is hidden, its
 * images are cleared and the effect queue is told, so the next entrance can play.
 */
public class CarEnterListener implements Animation.AnimationListener {
    public static final long HOLD_MS = 1500;

    public final EnterEffectView enterEffectView;
    public final View manIv;
    public final View moneyView;
    public final View carIv;
    public final View bgView;
    public final int[] bgIds;
    public final View carView;
    public final View effectView;
    public final EffectCallback callback;

    public CarEnterListener(EnterEffectView enterEffectView, View manIv, View moneyView, View carIv, View bgView, int[] bgIds, View carView, View effectView, EffectCallback callback) {
        this.enterEffectView = enterEffectView;
        this.manIv = manIv;
        this.moneyView = moneyView;
        this.carIv = carIv;
        this.bgView = bgView;
        this.bgIds = bgIds;
        this.carView = carView;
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
                ImageUtils.clearViews(new View[]{manIv, carIv});
                callback.onResult(true);
            }
        }, HOLD_MS);
    }
}
