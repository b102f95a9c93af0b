package unnamed;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a tap on only when the last one passed was at least the interval ago (1000 ms unless
 * given). The tap goes by several names in the callers; each default hands on to the next, so the
 * one a caller overrides is the one that runs: onThrottleClick, onThrottledClick, onSingleClick, onViewClick.
 */
public abstract class ThrottleClickListener implements View.OnClickListener {

    public final long intervalMillis;
    private long lastClickTime;

    public ThrottleClickListener() {
        this(1000L);
    }

    public ThrottleClickListener(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < intervalMillis) {
            return;
        }
        lastClickTime = now;
        onThrottleClick(v);
    }

    public void onThrottleClick(View v) {
        onThrottledClick(v);
    }

    public void onThrottledClick(View v) {
        onSingleClick(v);
    }

    public void onSingleClick(View v) {
        onViewClick(v);
    }

    public void onViewClick(View v) {
    }
}
