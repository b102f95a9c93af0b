/*
 * Adds a temporary view for each showLikeAt call and removes that view when its animation ends, so
 * several can be on screen at once.
 */
package com.qk.freshsound.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A page area that shows a heart where it was double-tapped; the heart grows, fades and goes.
 */
public class LikeLayout extends FrameLayout {

    /**
     * The side length is in pixels, not dp.
     */
    private static final int HEART_SIZE = 120;

    public LikeLayout(Context context) {
        super(context);
    }

    public LikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLikeAt(float x, float y) {
        final ImageView heart = new ImageView(getContext());
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(0xFFFF4467);
        heart.setImageDrawable(shape);
        addView(heart, new LayoutParams(HEART_SIZE, HEART_SIZE));
        // Centers the view on the point; a tap at (300, 500) puts its corner at (240, 440).
        heart.setX(x - HEART_SIZE / 2f);
        heart.setY(y - HEART_SIZE / 2f);
        // Over 600 ms the view grows to 1.5 times its size and fades out fully, and then the end
        // listener removes it from the layout.
        heart.animate().scaleX(1.5f).scaleY(1.5f).alpha(0f).setDuration(600)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeView(heart);
                    }
                }).start();
    }
}
