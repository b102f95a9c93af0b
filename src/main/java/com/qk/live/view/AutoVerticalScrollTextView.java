/*
 * Shows text in a TextSwitcher that slides the old line out and the new line in vertically, with
 * each change animated over 1200 ms. The view acts as its own factory and produces white,
 * single-line TextViews that are ellipsized at the end. The two VerticalScrollAnimation instances
 * move the outgoing and incoming child by one view height in the same direction.
 */
package com.qk.live.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

public class AutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    public Context context;

    public VerticalScrollAnimation inAnimation;
    public VerticalScrollAnimation outAnimation;
    public int textSize = 10;


    public AutoVerticalScrollTextView(Context context) {
        this(context, null);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // context must be set before setupAnimations, because setFactory calls makeView right away
        // and makeView builds its TextView from this field.
        this.context = context;
        setupAnimations();
    }

    public final VerticalScrollAnimation createAnimation(boolean in, boolean up) {
        VerticalScrollAnimation a = new VerticalScrollAnimation(in, up);
        a.setDuration(1200);
        // With fillAfter false the transform drops away when the animation ends, leaving each
        // child at its laid-out position.
        a.setFillAfter(false);
        a.setInterpolator(new AccelerateInterpolator());
        return (a);
    }

    public final void setupAnimations() {
        setFactory(this);
        inAnimation = createAnimation(true, true);
        outAnimation = createAnimation(false, true);
        this.setInAnimation(inAnimation);
        this.setOutAnimation(outAnimation);
    }


    @Override
    public View makeView() {
        TextView t = new TextView(context);
        t.setGravity(Gravity.LEFT);
        // textSize is read only here, so setTextSize affects only TextViews made after it is
        // called.
        t.setTextSize(textSize);
        t.setSingleLine(true);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setTextColor(Color.WHITE);
        return t;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    // This class implements the Y axis animation here.
    public class VerticalScrollAnimation extends Animation {
        public Camera camera;
        public float width, height;
        public final boolean isIn;
        public final boolean isUp;

        public VerticalScrollAnimation(boolean in, boolean up) {
            super();
            isIn = in;
            isUp = up;
        }

        @Override
        public void initialize(int w, int h, int parentWidth, int parentHeight) {
            super.initialize(w, h, parentWidth, parentHeight);
            this.camera = new Camera();
            // Animation has no getWidth or getHeight, so these calls read the size of the
            // enclosing switcher, not the w and h passed in.
            height = getHeight();
            width = getWidth();
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            final float centerX = width;
            final float centerY = height;
            final Camera camera = this.camera;
            // The incoming offset runs from -v*height at time 0 to 0 at time 1, and the outgoing
            // one from 0 to v*height. With height 40 at time 0.5, the incoming child sits at -20*v
            // and the outgoing one at 20*v, so both travel the same way.
            final int v = isUp ? 1 : -1;
            final Matrix matrix = t.getMatrix();
            camera.save();
            if (isIn) {
                camera.translate(0, v * height * (interpolatedTime - 1), 0);
            } else {
                camera.translate(0, v * height * interpolatedTime, 0);
            }
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }
}
