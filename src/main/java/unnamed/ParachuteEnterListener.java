/*
 * Ends a parachute entrance effect: once the slide-in animation finishes, a task posted on
 * effectView waits HOLD_MS, then hides effectView, clears the hero, parachute and plane images and
 * reports success to the callback. The start and repeat callbacks do nothing, so only the end of
 * the animation starts the hold.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * The entrance effect has slid in: it stays on screen for HOLD_MS, then its view is hidden, its
 * images are cleared and the effect queue is told, so the next entrance can play.
 */
public class ParachuteEnterListener implements Animation.AnimationListener {
    /**
     * Hold in milliseconds: with 1500, the effect stays visible 1.5 seconds after the slide-in
     * before it is removed.
     */
    public static final long HOLD_MS = 1500;

    public final EnterEffectView enterEffectView;
    public final View landView;
    public final View treeLeftView;
    public final View treeRightView;
    public final View treeMiddleView;
    public final View arrowView;
    public final View heroView;
    public final View parachuteView;
    public final View infoView;
    public final View effectView;
    public final EffectCallback callback;
    public final View bottomView;
    public final View animView;
    public final View planeView;

    public ParachuteEnterListener(EnterEffectView enterEffectView, View landView, View treeLeftView, View treeRightView, View treeMiddleView, View arrowView, View heroView, View parachuteView, View infoView, View effectView, EffectCallback callback, View bottomView, View animView, View planeView) {
        this.enterEffectView = enterEffectView;
        this.landView = landView;
        this.treeLeftView = treeLeftView;
        this.treeRightView = treeRightView;
        this.treeMiddleView = treeMiddleView;
        this.arrowView = arrowView;
        this.heroView = heroView;
        this.parachuteView = parachuteView;
        this.infoView = infoView;
        this.effectView = effectView;
        this.callback = callback;
        this.bottomView = bottomView;
        this.animView = animView;
        this.planeView = planeView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting through effectView puts the teardown on that view's message queue, delayed by
        // HOLD_MS, instead of running it inside the animation callback.
        effectView.postDelayed(new Runnable() {
            @Override
            public void run() {
                effectView.setVisibility(View.GONE);
                ImageUtils.clearViews(new View[]{heroView, parachuteView, planeView});
                // Reporting true only after hiding and clearing means the next entrance starts on
                // an empty effect area.
                callback.onResult(true);
            }
        }, HOLD_MS);
    }
}
