/*
 * Turns FLAG_SECURE on or off for the screens listed in ActivityStack and for screens created
 * later. enable registers a lifecycle callback, then flags each listed activity. disable
 * unregisters the callback, clears the field and removes the flag from the same list. The
 * application field is the shared state that records whether the callback is registered, so
 * calling enable again adds no second registration.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.qk.lib.common.base.BaseActivity;

/**
 * Debug switch that keeps the app's screens out of screenshots and recordings (FLAG_SECURE).
 */
public class ScreenSecurityHelper {
    private static Application application;
    /**
     * Only onActivityCreated acts. Adding the flag there reaches activities created while the
     * switch is on, which the loop in enable cannot see.
     */
    private static final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public static void enable(Context context) {
        if (application == null) {
            // Taking the application context lets any Context, such as an activity, be passed in.
            application = (Application) context.getApplicationContext();
            application.registerActivityLifecycleCallbacks(callbacks);
        }
        for (BaseActivity activity : ActivityStack.activities) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public static void disable() {
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
            application = null;
        }
        // Clearing runs even when nothing was registered, so disable on its own still removes the
        // flag from the listed screens.
        for (BaseActivity activity : ActivityStack.activities) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
