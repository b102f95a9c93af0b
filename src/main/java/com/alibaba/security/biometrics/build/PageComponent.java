package com.alibaba.security.biometrics.build;

import android.app.Activity;

import com.alibaba.security.biometrics.params.ALBiometricsParams;

/**
 * A part of the face check page that ComponentRegistry drives through the page's life. Returning
 * true stops the dispatch to the components after it.
 */
public interface PageComponent {
    boolean onInit(Activity activity, ALBiometricsParams params);

    boolean onCreate(Activity activity);

    boolean onResume(Activity activity);

    boolean onPause(Activity activity);

    boolean onDestroy(Activity activity);

    boolean onComplete(Activity activity);
}
