/*
 * Drives the ship effect while its carrier view moves: as the move starts it spins and slides the
 * ship image, sets the frame animation and schedules the smoke fade; as the move ends it hides and
 * clears every ship view and reports completion. All views come from the ShipEnterEffect reached
 * through ShipMoveRunnable.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.qk.live.R;

public class ShipAnimListener implements Animation.AnimationListener {
    public final ShipMoveRunnable shipMoveRunnable;

    public ShipAnimListener(ShipMoveRunnable shipMoveRunnable) {
        this.shipMoveRunnable = shipMoveRunnable;
    }

    public void onAnimationStart(Animation animation) {
        ImageUtils.setImageResourceAnimated(this.shipMoveRunnable.shipEnterEffect.shipAnimView, R.drawable.live_anim_enter_effect_103);
        // 1800 degrees is five full turns, unwound to 0 while the ship slides.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(this.shipMoveRunnable.shipEnterEffect.shipView, "rotation", new float[]{1800.0f, 0.0f});
        ImageView imageView = this.shipMoveRunnable.shipEnterEffect.shipView;
        float[] fArr = new float[2];
        // translationX runs from -0.75 × shipOffset to -(screenWidth / 2 + shipOffset / 2), both
        // halves integer-divided, e.g. shipOffset 200 and screenWidth 1080 give -150 to -640 px.
        fArr[0] = ((float) (-this.shipMoveRunnable.shipEnterEffect.shipOffset)) * 0.75f;
        fArr[1] = (float) (-((DensityUtil.screenWidth / 2) + (this.shipMoveRunnable.shipEnterEffect.shipOffset / 2)));
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(imageView, "translationX", fArr);
        // These property animators change the view's real rotation and translationX, so the values
        // stay after their 1250 ms, unlike the view Animation they run inside.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(rotationAnimator, translationAnimator);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(1250);
        animatorSet.start();
        this.shipMoveRunnable.shipEnterEffect.shipView.setVisibility(View.VISIBLE);
        // 2400 ms plus the 500 ms fade is 2900 ms, so by these durations the smoke is gone before
        // the 3000 ms move ends.
        this.shipMoveRunnable.shipEnterEffect.enterEffectView.runDelayed(2400, new ShipFadeRunnable(this));
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        this.shipMoveRunnable.shipEnterEffect.shipFrameView.setVisibility(View.GONE);
        ImageUtils.clearViews(new View[]{this.shipMoveRunnable.shipEnterEffect.shipAnimView, this.shipMoveRunnable.shipEnterEffect.shipView, this.shipMoveRunnable.shipEnterEffect.smokeLeftView, this.shipMoveRunnable.shipEnterEffect.smokeRightView, this.shipMoveRunnable.shipEnterEffect.shipGlowView});
        // clearAnimation drops the smoke fades, which were held at their end by fillAfter.
        this.shipMoveRunnable.shipEnterEffect.smokeLeftView.clearAnimation();
        this.shipMoveRunnable.shipEnterEffect.smokeRightView.clearAnimation();
        this.shipMoveRunnable.shipEnterEffect.callback.setFinished(true);
    }
}
