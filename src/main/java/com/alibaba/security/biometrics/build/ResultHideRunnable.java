package com.alibaba.security.biometrics.build;

import android.view.View;

/**
 * Hides the result widget after its close button was tapped.
 */
public class ResultHideRunnable implements Runnable {
    public final DetectActionResultWidgetClickListener listener;

    public ResultHideRunnable(DetectActionResultWidgetClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.widget.setVisibility(View.GONE);
    }
}
