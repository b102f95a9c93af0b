package com.alibaba.security.biometrics.build;

/**
 * Reminds the user of the action when it has not been done within its delay.
 */
public class DetectActionTimeoutTask implements Runnable {
    public final DetectActionRunnable runnable;

    public DetectActionTimeoutTask(DetectActionRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.widget.showActionHint();
    }
}
