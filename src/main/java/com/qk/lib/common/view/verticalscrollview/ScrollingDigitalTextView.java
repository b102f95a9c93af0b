/*
 * Animates its text over 500 ms from the last number it was given to a new one, and shows
 * non-numeric input as plain text.
 */
package com.qk.lib.common.view.verticalscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The rooms' heat value: a number that rolls up from its old value to a new one.
 */
public class ScrollingDigitalTextView extends TextView {

    /**
     * Holds the last parsed target, not the frame on screen. It starts at 0, so the first number
     * rolls up from 0.
     */
    public long shown;

    private android.animation.ValueAnimator rollAnimator;

    public ScrollingDigitalTextView(Context context) {
        super(context);
    }

    public ScrollingDigitalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumberString(String number) {
        if (rollAnimator != null) {
            rollAnimator.cancel();
        }
        final long target;
        try {
            target = Long.parseLong(number);
        } catch (NumberFormatException e) {
            setText(number);
            return;
        }
        // Example: with shown at 100 and a new value of 250, at fraction 0.5 the listener shows
        // 100 + (long)(150 * 0.5) = 175, and it ends on 250.
        final long from = shown;
        shown = target;
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat(0f, 1f).setDuration(500);
        animator.addUpdateListener(a -> setText(String.valueOf(from + (long) ((target - from) * (float) a.getAnimatedValue()))));
        rollAnimator = animator;
        animator.start();
    }
}
