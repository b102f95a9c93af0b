/*
 * Builds the exit animation of the gift-31 effect and starts it on the gift view; a delayed post
 * from Gift31AnimListener runs it once the frame sequence has played.
 */
package com.qk.live.room.anim;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class Gift31ScaleRunnable implements Runnable {
    public final Gift31AnimListener gift31Listener;

    public Gift31ScaleRunnable(Gift31AnimListener gift31Listener) {
        this.gift31Listener = gift31Listener;
    }

    @Override
    public void run() {
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scaleAnim2 = new ScaleAnimation(1f, 1.25f, 1f, 1.25f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        // Moves right by one parent width and down by one own height, so the view leaves past the
        // parent's right edge while growing to 1.25 times around its center.
        TranslateAnimation translateAnim2 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f);
        set.addAnimation(scaleAnim2);
        set.addAnimation(translateAnim2);
        set.setDuration(1000);
        set.setInterpolator(new AccelerateInterpolator());
        // Fill-after holds the view at its end position until Gift31ScaleListener hides the
        // layout, so it does not jump back to the start.
        set.setFillAfter(true);
        set.setAnimationListener(new Gift31ScaleListener(this));

        gift31Listener.giftView.startAnimation(set);
    }
}
