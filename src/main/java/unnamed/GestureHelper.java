package unnamed;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Pull-down-to-close of a full-screen page: with its scroll view at the top, a drag mostly
 * downwards of a quarter of the screen closes the activity.
 */
public class GestureHelper {
    public final Activity activity;
    public final View scrollView;
    public final int touchSlop;
    public float downX, downY;
    public boolean tracking;

    public GestureHelper(Activity activity, View scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    /** Sees every touch of the page; true when the touch closed it (the views get no up). */
    public boolean handleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                tracking = scrollView == null || scrollView.getScrollY() == 0;
                return false;
            case MotionEvent.ACTION_UP:
                if (!tracking) return false;
                tracking = false;
                float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                int height = activity.getResources().getDisplayMetrics().heightPixels;
                if (dy > touchSlop && dy > height / 4f && dy > 2 * Math.abs(dx)) {
                    activity.finish();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                return false;
            default:
                return false;
        }
    }
}
