/*
 * Listens to the exit animation of the gift-31 effect. As it starts, the image switches to an
 * animated drawable; when it ends, the effect is hidden and checkBigEffectFinish repeats it or
 * reports completion.
 */
package com.qk.live.room.anim;

import android.view.View;
import android.view.animation.Animation;

import com.qk.live.R;

import unnamed.ImageUtils;

public class Gift31ScaleListener implements Animation.AnimationListener {
    public final Gift31ScaleRunnable scaleRunnable;

    public Gift31ScaleListener(Gift31ScaleRunnable scaleRunnable) {
        this.scaleRunnable = scaleRunnable;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ImageUtils.setAnimDrawable(scaleRunnable.gift31Listener.giftImage, R.drawable.live_anim_big_gift_31);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hides the whole inflated gift-31 layout, not just the moving view, so the background
        // goes too.
        scaleRunnable.gift31Listener.gift.vEffectGift31.setVisibility(View.GONE);
        ImageUtils.clearImageDrawable(scaleRunnable.gift31Listener.giftImage);
        Gift31AnimListener listener = scaleRunnable.gift31Listener;
        listener.gift.checkBigEffectFinish(listener.msg, listener.callback);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
