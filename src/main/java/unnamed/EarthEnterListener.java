/*
 * Runs the earth entrance: as the animation this listener watches starts, the earth view fades in
 * while turning, and when it ends, the slide view starts a chain of vertical and sideways moves.
 * Each later listener is built from the one before and reaches back through it to the views and
 * sizes stored here, so this object holds the state the whole sequence shares.
 */
package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.qk.live.R;

public class EarthEnterListener implements Animation.AnimationListener {
    public final ImageView earthAnimView;
    public final EffectCallback earthCallback;
    public final ImageView earthView;
    public final int earthWidth;
    public final View earthSlideView;
    public final int slideDistance;
    public final View earthHideView;

    /**
     * runwayLength is stored as slideDistance and translateDragWidth as earthWidth; the slide
     * listeners read these for their vertical and sideways distances.
     */
    public EarthEnterListener(EnterEffectView enterEffectView, ImageView earthEffectView, ImageView earthImageView, int runwayLength, int translateDragWidth, View dragShieldView, EffectCallback callback, View earthImmersiveView) {
        this.earthAnimView = earthEffectView;
        this.earthView = earthImageView;
        this.slideDistance = runwayLength;
        this.earthWidth = translateDragWidth;
        this.earthHideView = dragShieldView;
        this.earthCallback = callback;
        this.earthSlideView = earthImmersiveView;
    }

    public void onAnimationEnd(Animation animation) {
        // Rises from 5 dp above rest to three quarters of slideDistance above it in 750 ms, e.g.
        // slideDistance 400 ends at -300 px; fillAfter holds it there until
        // EarthInitialSlideListener starts the next move from the same Y.
        TranslateAnimation translateOutAnimation = new TranslateAnimation(0.0f, 0.0f, (float) (-DensityUtil.dpToPx(5.0f)), -this.slideDistance * 0.75f);
        translateOutAnimation.setDuration(750);
        translateOutAnimation.setFillAfter(true);
        translateOutAnimation.setAnimationListener(new EarthInitialSlideListener(this));
        this.earthSlideView.startAnimation(translateOutAnimation);
    }

    public void onAnimationStart(Animation animation) {
        ImageUtils.setImageResourceAnimated(this.earthAnimView, R.drawable.live_anim_enter_effect_102);
        AnimationSet earthFadeSet = new AnimationSet(true);
        AlphaAnimation earthFadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        // The pivot is relative to the view, so the 30-degree turn is about the view's centre.
        RotateAnimation rotationAnimation = new RotateAnimation(0.0f, 30.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        earthFadeSet.addAnimation(earthFadeAnimation);
        earthFadeSet.addAnimation(rotationAnimation);
        earthFadeSet.setFillAfter(true);
        earthFadeSet.setDuration(500);
        // 30 degrees in 500 ms is 60 degrees per second, the same rate the later spin and fade-out
        // keep.
        earthFadeSet.setInterpolator(new LinearInterpolator());
        earthFadeSet.setAnimationListener(new EarthSpinListener(this));
        // Shown just before the fade, so its first frame draws at alpha 0 instead of appearing at
        // once.
        this.earthView.setVisibility(View.VISIBLE);
        this.earthView.startAnimation(earthFadeSet);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
