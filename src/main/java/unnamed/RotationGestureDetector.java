/*
 * Turns two-finger touch events into rotation deltas by comparing, between events, the angle of
 * the line through the first two pointers. Pointer down and up events reset the baseline slope,
 * and each move reports the change since the previous move together with the midpoint of the two
 * fingers. computeSlope also stores the pointer coordinates that the move step uses for that
 * pivot.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * 双指旋转角度识别
 */
public class RotationGestureDetector {

    public float fX, fY, sX, sY;
    public float previousSlope;
    public float currentSlope;
    public OnRotateListener mOnRotateListener;

    public interface OnRotateListener {
        void onRotate(float degrees, float pivotX, float pivotY);
    }

    public RotationGestureDetector(OnRotateListener listener) {
        mOnRotateListener = listener;
    }

    public void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() == 2) {
                    previousSlope = computeSlope(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    currentSlope = computeSlope(event);
                    double angleInDegrees = Math.toDegrees(Math.atan(currentSlope))
                            - Math.toDegrees(Math.atan(previousSlope));
                    // Each atan lies in -90 to 90 degrees, so a line crossing vertical jumps, for
                    // example from 89 to -89, giving -178; jumps above 120 are dropped but the
                    // baseline still moves on. If both points coincide the slope is NaN and
                    // nothing is reported.
                    if (Math.abs(angleInDegrees) <= 120) {
                        mOnRotateListener.onRotate((float) angleInDegrees, (fX + sX) / 2.0f, (fY + sY) / 2.0f);
                    }
                    previousSlope = currentSlope;
                }
                break;
        }
    }

    public final float computeSlope(MotionEvent event) {
        fX = event.getX(0);
        fY = event.getY(0);
        sX = event.getX(1);
        sY = event.getY(1);
        float x = sX - fX;
        float y = sY - fY;
        // A vertical line divides by zero and gives an infinite slope, whose atan is 90 degrees;
        // for example slope 1 gives 45 and slope 0 gives 0, so that move reports -45.
        return y / x;
    }

}
