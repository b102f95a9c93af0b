/*
 * Animator listener built from the guide's start listener: it shows the detect widget and starts
 * detection on the parent view.
 */
package com.alibaba.security.biometrics.build;

import android.view.View;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Starts detection once the detect widget's zoom-in after the guide has ended.
 */
public class AnimationEndListener extends AnimatorListenerAdapter {
    public final GuideStartListener listener;

    public AnimationEndListener(GuideStartListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The widget is made visible on the first frame, so the zoom itself can be seen.
        listener.view.detectWidget.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        listener.view.startDetect();
    }
}
