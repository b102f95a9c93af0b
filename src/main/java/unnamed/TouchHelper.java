package unnamed;

import android.content.Context;

import com.qk.lib.common.base.BaseActivity;

/**
 * Decides whether a root layout passes touches on to its children.
 */
public class TouchHelper {

    /**
     * Touches stop once the activity is finishing or destroyed; with no activity they pass.
     */
    public static boolean allowsTouch(BaseActivity activity, Context context) {
        return activity == null || !(activity.isFinishing() || activity.isDestroyed());
    }
}
