/*
 * Stops repeat clicks. After one click fires, more clicks are ignored until reset, or until the
 * interval has passed if one is set.
 */
package unnamed;

import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {

    public long lastClickTime;
    public boolean clickPending;
    public long intervalSeconds;

    public ThrottledClickListener() {
    }

    public ThrottledClickListener(long intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }

    public void reset() {
        this.clickPending = false;
    }

    @Override
    public void onClick(View view) {
        // Example: interval 2 and last click at 10000 ms; a click at 12001 ms fires and one at
        // 12000 does not. With interval 0, only reset reopens it.
        if (!clickPending || (intervalSeconds > 0 && System.currentTimeMillis() - lastClickTime > intervalSeconds * 1000)) {
            clickPending = true;
            lastClickTime = System.currentTimeMillis();
            onThrottledClick(view);
        }
    }

    public abstract void onThrottledClick(View view);
}
