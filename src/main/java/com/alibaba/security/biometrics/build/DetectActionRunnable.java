/*
 * Starts the timeout for the widget's current detection action: it asks ActionDelayCalculator for
 * a delay and, when positive, posts a DetectActionTimeoutTask on the widget's handler.
 */
package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.logic.view.widget.dialog.DialogDetectActionWidget;

import unnamed.AppLogger;

/**
 * 动作检测任务
 */
public class DetectActionRunnable implements Runnable {

    /**
     * 源引用
     */
    public final DialogDetectActionWidget widget;

    public DetectActionRunnable(DialogDetectActionWidget widget) {
        this.widget = widget;
    }

    public DetectActionRunnable(DetectActionDelayedRunnable delayedRunnable) {
        this(delayedRunnable.widget);
    }

    @Override
    public void run() {
        try {
            // 启动动作检测
            int actionDelayMills = ActionDelayCalculator.calculateDelay(
                    widget.currentAction);
            // A delay of zero or less schedules nothing; when a task is posted it is also stored
            // in widget.timeoutTask, replacing any earlier reference.
            if (actionDelayMills > 0) {
                widget.timeoutTask = new DetectActionTimeoutTask(DetectActionRunnable.this);
                widget.handler.postDelayed(widget.timeoutTask, actionDelayMills);
            }
        } catch (OutOfMemoryError e) {
            AppLogger.exception("DetectActionWidget", e);
        }
    }

}
