/*
 * A panel at the right screen edge that the user drags sideways through its own touch handling.
 * When closed, only a 38 dp strip stays on screen; when open, its right edge meets the screen's
 * right edge. On release it animates open or closed depending on where the finger is lifted, and
 * OpenBackListener is told before each animation starts.
 */
package com.qk.lib.common.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import unnamed.DensityUtil;

/**
 * 侧滑View
 */
public class SideSlipLiveView extends LinearLayout {
    /**
     * The field is static, so every instance shares it, and each constructor recomputes it.
     */
    public static int snapThreshold;
    public int panelWidth;
    public int closedX;
    public int lastRawX;
    public boolean moved;
    public int handleWidth;
    public boolean showing;

    public OpenBackListener openBackListener;

    public interface OpenBackListener {
        void onShow();
        void onHide();
    }

    public void setOpenBack(OpenBackListener openBackListener) {
        this.openBackListener = openBackListener;
    }

    public SideSlipLiveView(Context context) {
        super(context);
        initDimensions();
    }

    public SideSlipLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimensions();
    }

    public SideSlipLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDimensions();
    }

    public final void initDimensions() {
        showing = false;
        panelWidth = DensityUtil.dp(338.0F);
        handleWidth = DensityUtil.dp(38.0F);
        closedX = DensityUtil.screenWidth - handleWidth;
        // Example: a 1080 px screen and a 1014 px panel give a threshold of 573. Lifting the
        // finger at x 600 closes the panel, and lifting it at 500 opens it.
        snapThreshold = DensityUtil.screenWidth - panelWidth / 2;
    }

    public void hidePanel() {
        showing = false;
        if (openBackListener != null){
            openBackListener.onHide();
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", getX(), closedX);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(400);
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int x = (int) event.getRawX();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                lastRawX = x;
                break;

            case MotionEvent.ACTION_MOVE:
                moved = true;
                int dx = x - lastRawX;
                // The result is zero only when dx is 0, so a MOVE with no horizontal change does
                // not count as a drag.
                if ((int) Math.sqrt(dx * dx) == 0) {
                    moved = false;
                    break;
                }
                float newX = getX() + dx;
                // The panel cannot be pulled so far left that its right edge leaves the screen's
                // right edge. There is no limit to the right.
                if (newX < DensityUtil.screenWidth - getWidth()) {
                    newX = DensityUtil.screenWidth - getWidth();
                }
                setX(newX);
                lastRawX = x;
                break;

            case MotionEvent.ACTION_UP:
                if (moved) {
                    setPressed(false);
                }
                if (x >= snapThreshold) {
                    hidePanel();
                } else {
                    show();
                }

                break;

        }
        // Equivalent to moved || super.onTouchEvent(event). After a drag the base class never sees
        // the event, so a click fires only for a tap.
        return !(!moved && !super.onTouchEvent(event));
    }

    public void show() {
        showing = true;
        if (openBackListener != null){
            openBackListener.onShow();
        }
        // Moving by this difference ends the animation at x = screenWidth - width, whatever the
        // current offset.
        this.animate().setInterpolator(new DecelerateInterpolator()).setDuration(400).xBy(DensityUtil.screenWidth - this.getWidth() - this.getX()).start();
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }
}
