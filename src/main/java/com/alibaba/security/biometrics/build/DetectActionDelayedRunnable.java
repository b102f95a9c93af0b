/*
 * Computes how long to wait for the widget's current action and, when that delay is positive,
 * schedules a DetectActionRunnable on the widget's handler, keeping it in widget.waitTask. A zero
 * or negative delay schedules nothing, and an OutOfMemoryError is logged rather than rethrown.
 */
package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.logic.view.widget.DetectActionWidget;

import unnamed.AppLogger;

/**
 * 等待动作识别任务
 *
 */
public class DetectActionDelayedRunnable implements Runnable {

    public final DetectActionWidget widget;

    public DetectActionDelayedRunnable(DetectActionWidget detectActionWidget) {
        widget = detectActionWidget;
    }

    @Override
    public void run() {
        try {
            // 对动作的等待时间
            int delay = ActionDelayCalculator.calculateDelay(widget.currentAction);
            if (delay > 0) {
                // 等待动作的task
                widget.waitTask = new DetectActionRunnable(this);
                // 延时执行任务
                widget.handler.postDelayed(widget.waitTask, delay);
            }
        } catch (OutOfMemoryError e) {
            AppLogger.error("DetectActionWidget", e);
        }
    }
}
