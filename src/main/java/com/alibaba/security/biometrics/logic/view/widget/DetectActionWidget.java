package com.alibaba.security.biometrics.logic.view.widget;

import android.content.Context;

import com.alibaba.security.biometrics.build.DetectActionDelayedRunnable;
import com.alibaba.security.biometrics.logic.view.widget.dialog.DialogDetectActionWidget;

/**
 * The full-screen page's action widget: it waits an action's delay before it starts the
 * reminder's own delay, so the reminder comes later than in the dialog style.
 */
public class DetectActionWidget extends DialogDetectActionWidget {
    public Runnable waitTask;

    public DetectActionWidget(Context context) {
        super(context);
    }

    @Override
    protected void startReminder() {
        new DetectActionDelayedRunnable(this).run();
    }

    @Override
    public void endAction() {
        if (waitTask != null) {
            handler.removeCallbacks(waitTask);
            waitTask = null;
        }
        super.endAction();
    }
}
