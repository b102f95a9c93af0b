package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A per-account manager. Its subclasses drop what they hold for the signed-out account under
 * several names (clear, onDestroy, reset, resetState); each default hands on to the next. init and release
 * are their set-up and tear-down hooks.
 */
public abstract class BaseManager {

    /**
     * Every manager made, so that signing out clears them all (CacheCleaner).
     */
    public static final List<BaseManager> managers = new ArrayList<>();

    public final String TAG = getClass().getSimpleName();

    public BaseManager() {
        synchronized (managers) {
            managers.add(this);
        }
    }

    public void clear() {
        onDestroy();
    }

    public void onDestroy() {
        reset();
    }

    public void reset() {
        resetState();
    }

    public void resetState() {
    }

    public void init() {
    }

    public void release() {
    }
}
