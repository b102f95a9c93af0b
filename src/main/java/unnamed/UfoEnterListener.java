/*
 * Waits HOLD_MS once the entrance slide has finished, then hides the effect view, clears the UFO
 * and man-icon images and reports success to the callback. All the views are handed in through the
 * constructor and kept in final fields.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * The entrance effect has slid in: it stays on screen for HOLD_MS, then its view is hidden, its
 * images are cleared and the effect queue is told, so the next entrance can play.
 */
public class UfoEnterListener implements Animation.AnimationListener {
    /**
     * 1500 ms, counted from the end of the slide animation rather than its start.
     */
    public static final long HOLD_MS = 1500;

    public final EnterEffectView enterEffectView;
    public final View landView;
    public final View ufoView;
    public final View star1View;
    public final View star2View;
    public final View star4View;
    public final View star3View;
    public final View starSmall1View;
    public final View starSmall2View;
    public final View manIcon;
    public final View manView;
    public final View effectView;
    public final EffectCallback callback;

    public UfoEnterListener(EnterEffectView enterEffectView, View landView, View ufoView, View star1View, View star2View, View star4View, View star3View, View starSmall1View, View starSmall2View, View manIcon, View manView, View effectView, EffectCallback callback) {
        this.enterEffectView = enterEffectView;
        this.landView = landView;
        this.ufoView = ufoView;
        this.star1View = star1View;
        this.star2View = star2View;
        this.star4View = star4View;
        this.star3View = star3View;
        this.starSmall1View = starSmall1View;
        this.starSmall2View = starSmall2View;
        this.manIcon = manIcon;
        this.manView = manView;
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
        // The delay is posted on the effect view, so the runnable runs on that view's UI thread.
        // The animation listener returns at once.
        effectView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // GONE also frees the space the effect took in the layout.
                effectView.setVisibility(View.GONE);
                ImageUtils.clearViews(new View[]{ufoView, manIcon});
                // This is called last, after hiding and clearing, so that the next entrance queued
                // behind this one starts on a blank view.
                callback.onResult(true);
            }
        }, HOLD_MS);
    }
}
