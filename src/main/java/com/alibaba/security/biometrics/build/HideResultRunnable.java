package com.alibaba.security.biometrics.build;

import android.view.View;

/**
 * Hides the result widget after its action button was tapped.
 */
public class HideResultRunnable implements Runnable {
    public final DetectActionClickListener listener;

    public HideResultRunnable(DetectActionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.widget.setVisibility(View.GONE);
    }
}
