/*
 * Wraps a platform GestureDetector in a view touch listener and turns its confirmed single taps
 * and double taps into listener calls, with coordinates relative to the touched view.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells a single tap from a double tap on the view it is set on, with the touch point.
 */
public class GestureTouchListener implements View.OnTouchListener {

    public interface OnGestureListener {
        void onDoubleClick(float x, float y);

        void onSingleClick(float x, float y);
    }

    private final OnGestureListener listener;
    private GestureDetector detector;

    public GestureTouchListener(OnGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector needs a context, so it is built on the first touch from that view and
        // reused for every later touch.
        if (detector == null) {
            detector = new GestureDetector(v.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    listener.onSingleClick(e.getX(), e.getY());
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    listener.onDoubleClick(e.getX(), e.getY());
                    return true;
                }
            });
        }
        // The detector's result becomes the touch result, so the view treats handled gestures as
        // consumed.
        return detector.onTouchEvent(event);
    }
}
