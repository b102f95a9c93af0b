package com.alibaba.security.biometrics.build;

import android.app.Activity;

import com.alibaba.security.biometrics.logic.view.AbsBiometricsParentView;
import com.alibaba.security.biometrics.params.ALBiometricsParams;

/**
 * Steps of a component that owns a presenter and a view: created with the page's params, then
 * bound to the parent view.
 */
public interface ComponentLifecycle {
    boolean onCreate(Activity activity, ALBiometricsParams params);

    void onBindView(Activity activity, AbsBiometricsParentView parentView);
}
