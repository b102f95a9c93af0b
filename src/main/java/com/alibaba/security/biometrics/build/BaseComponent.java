package com.alibaba.security.biometrics.build;

import android.app.Activity;

import com.alibaba.security.biometrics.params.ALBiometricsParams;

/**
 * Component with a model M, a view V and a presenter P; its init step is its create step.
 */
public abstract class BaseComponent<M, V, P> extends ComponentBase implements ComponentLifecycle {
    @Override
    public boolean onInit(Activity activity, ALBiometricsParams params) {
        return onCreate(activity, params);
    }
}
