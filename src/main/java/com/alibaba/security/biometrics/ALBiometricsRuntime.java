/*
 * Hands a face check's params and listener to its page through a static slot. start() stores them
 * in I_ABManager, then launches ALBiometricsActivity, which reads them back in onCreate. A null
 * params bundle is replaced by an empty one, and each start() call replaces the manager of the
 * previous one.
 */
package com.alibaba.security.biometrics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.security.biometrics.activity.ALBiometricsActivity;

/**
 * Holds the running face check: its params bundle and the app's listener. start() opens the face
 * check page for them.
 */
public class ALBiometricsRuntime {
    /**
     * The page's onCreate reads this; while it is null the page finishes at once.
     */
    public static ABManager I_ABManager;

    public static class ABManager {
        private final Bundle paramsBundle;
        private final ALBiometricsEventListener eventListener;

        public ABManager(Bundle paramsBundle, ALBiometricsEventListener eventListener) {
            this.paramsBundle = paramsBundle;
            this.eventListener = eventListener;
        }

        public Bundle getParamsBundle() {
            return paramsBundle;
        }

        public ALBiometricsEventListener getEventListener() {
            return eventListener;
        }
    }

    public static void start(Context context, Bundle params, ALBiometricsEventListener listener) {
        I_ABManager = new ABManager(params == null ? new Bundle() : params, listener);
        Intent intent = new Intent(context, ALBiometricsActivity.class);
        // A context that is not an activity has no task to start the page into, so the intent
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
