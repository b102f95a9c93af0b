/*
 * Listener for the content widget's zoom-in, which it reaches through the guide click listener's
 * parent view. It shows the widget when the animation starts and starts detection when it ends.
 */
package com.alibaba.security.biometrics.build;

import android.view.View;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Starts detection once the content's zoom-in after the guide has ended.
 */
public class StartAnimationListener extends AnimatorListenerAdapter {
    public final GuideStartClickListener listener;

    public StartAnimationListener(GuideStartClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The widget is shown before the first frame, so the animation can be seen.
        listener.parentView.contentWidget.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        listener.parentView.startDetect();
    }
}
