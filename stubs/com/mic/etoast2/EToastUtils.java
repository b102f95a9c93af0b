// Stand-in for the EToast2 library's activity tracker (it shows toasts over the current activity
// when system toasts are off); the app shows its toasts through the system here.
package com.mic.etoast2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class EToastUtils implements Application.ActivityLifecycleCallbacks {
    private static final EToastUtils INSTANCE = new EToastUtils();

    public static EToastUtils init() {
        return INSTANCE;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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
}
