package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * The first stage of entrance effect 103 has slid in: the background and the land show, the
 * effect stays on screen for HOLD_MS, then ShipMoveRunnable moves it out with the ship stages,
 * whose views and sizes this holds. The last stage hides the effect and tells the effect queue,
 * so the next entrance can play.
 */
public class ShipEnterEffect implements Animation.AnimationListener {
    public static final int HOLD_MS = 1500;

    public final EnterEffectView enterEffectView;
    public final ImageView shipAnimView;
    public final View smokeLeftView;
    public final View smokeRightView;
    public final ImageView shipView;
    public final int shipOffset;
    public final View shipGlowView;
    public final int shipWidth;
    public final View shipFrameView;
    public final EffectCallback callback;
    public final View shipMoveView;

    public ShipEnterEffect(EnterEffectView enterEffectView, ImageView heroView, View bgView, View landView, ImageView footballView, int shipHeight, View starView, int shipWidth, View effectView, EffectCallback callback, View animView) {
        this.enterEffectView = enterEffectView;
        this.shipAnimView = heroView;
        this.smokeLeftView = bgView;
        this.smokeRightView = landView;
        this.shipView = footballView;
        this.shipOffset = shipHeight;
        this.shipGlowView = starView;
        this.shipWidth = shipWidth;
        this.shipFrameView = effectView;
        this.callback = callback;
        this.shipMoveView = animView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        smokeLeftView.setVisibility(View.VISIBLE);
        smokeRightView.setVisibility(View.VISIBLE);
        shipFrameView.postDelayed(new ShipMoveRunnable(this), HOLD_MS);
    }
}
