/*
 * Default for page components: every lifecycle step returns false, so ComponentRegistry's dispatch
 * goes on to the next component.
 */
package com.alibaba.security.biometrics.build;

import android.app.Activity;

import com.alibaba.security.biometrics.params.ALBiometricsParams;

/**
 * PageComponent that ignores every step; components override the steps they take part in.
 */
public abstract class ComponentBase implements PageComponent {
    @Override
    public boolean onInit(Activity activity, ALBiometricsParams params) {
        // False means "not handled". A subclass returns true only to keep the later components
        // from seeing the step.
        return false;
    }

    @Override
    public boolean onCreate(Activity activity) {
        return false;
    }

    @Override
    public boolean onResume(Activity activity) {
        return false;
    }

    @Override
    public boolean onPause(Activity activity) {
        return false;
    }

    @Override
    public boolean onDestroy(Activity activity) {
        return false;
    }

    @Override
    public boolean onComplete(Activity activity) {
        return false;
    }
}
