/*
 * Lets its children handle touches until a gesture turns into a mainly vertical drag, then takes
 * the rest of the gesture for itself. onInterceptTouchEvent stores the down point. On each MOVE it
 * returns true once vertical travel exceeds touchSlop and is larger than horizontal travel, which
 * sends the remaining events to this view's own onTouchEvent. When a second finger lands, it
 * stores the distance between the two pointers.
 */
package com.qk.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import unnamed.LogUtil;

public class LiveMoveGroup extends RelativeLayout {

    public final String tag = getClass().getSimpleName();
    /**
     * Raw pixels, not scaled by screen density.
     */
    public int touchSlop = 10;

    public LiveMoveGroup(Context context) {
        super(context);
    }

    public LiveMoveGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveMoveGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float pointerDistance = 0;

    /**
     * Euclidean distance between pointer 0 and pointer 1. Example: (0,0) and (30,40) give 50; with
     * one pointer it returns 0.
     */
    public final float getPointerDistance(final MotionEvent e) {
        if (e.getPointerCount() >= 2) {
            float x = e.getX(0) - e.getX(1);
            float y = e.getY(0) - e.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }
        return 0f;
    }

    public float downX = 0;
    public float downY = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                LogUtil.log(tag, "touch_feedback WaveformGroup onInterceptTouchEvent DOWN");
                ev.getX();
                // Local coordinates of the first finger, the reference for the MOVE checks.
                downX = ev.getX();
                downY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                LogUtil.log(tag, "touch_feedback WaveformGroup onInterceptTouchEvent MOVE");
                // Example: down (100,100) and move (105,120) give dy 20 > 10 and dx 5 < 20, so it
                // intercepts. A move to (130,115) gives dy 15 but dx 30, so it does not.
                if (Math.abs(downY - ev.getY()) > touchSlop) {//上下滑动
                    if (Math.abs(downX - ev.getX()) < Math.abs(downY - ev.getY())) {
                        LogUtil.log(tag, "touch_feedback WaveformGroup onInterceptTouchEvent check move");
                        return true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {//双指
                // Only an exact second finger updates the distance; a third finger leaves the
                // earlier value in place.
                if (ev.getPointerCount() == 2) {
                    pointerDistance = getPointerDistance(ev);
                }
                LogUtil.log(tag, "touch_feedback WaveformGroup onInterceptTouchEvent POINTER DOWN " + ev.getPointerCount() + " " + pointerDistance);
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                LogUtil.log(tag, "touch_feedback WaveformGroup onInterceptTouchEvent CANCEL---------");
                // Claims the cancelled gesture for this view instead of passing it on.
                return true;
            }
            case MotionEvent.ACTION_UP: {
                LogUtil.log(tag, "touch_feedback WaveformGroup onInterceptTouchEvent UP");
                // Returning false here lets the child receive this UP.
                return false;
            }
        }
        // DOWN, POINTER_DOWN and any other action return false, so the children keep receiving
        // events.
        return false;
    }
}
