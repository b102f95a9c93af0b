package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Tells a short tap from a long press on a head view: the press fires once the long-press timeout
 * has passed with the finger down; a release before that is a short press.
 */
public class LongPressTouchListener implements View.OnTouchListener {

    public interface LongPressCallback {
        void onShortPress();

        void onLongPress();

        default void onPinch() {
        }

        default void onCancel() {
        }
    }

    public final LongPressCallback callback;
    public boolean longPressed;
    public long lastTapTime;
    public final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            callback.onLongPress();
        }
    };

    public LongPressTouchListener(LongPressCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                longPressed = false;
                v.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_UP:
                v.removeCallbacks(longPressRunnable);
                if (!longPressed) {
                    // A second tap within the double-tap timeout is a pinch (pat), not a press.
                    if (event.getEventTime() - lastTapTime < ViewConfiguration.getDoubleTapTimeout()) {
                        lastTapTime = 0;
                        callback.onPinch();
                    } else {
                        lastTapTime = event.getEventTime();
                        callback.onShortPress();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                v.removeCallbacks(longPressRunnable);
                callback.onCancel();
                return true;
        }
        return true;
    }
}
