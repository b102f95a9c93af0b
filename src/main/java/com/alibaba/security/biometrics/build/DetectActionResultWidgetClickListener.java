/*
 * Handles a tap on the result widget's close view. It first clears the close view's click listener
 * so repeated taps are not delivered, then tells the action listener, if one is set, with 157 and
 * 1, and posts a ResultHideRunnable 200 ms later. Any Throwable is logged and reported instead of
 * propagating.
 */
package com.alibaba.security.biometrics.build;

import android.view.View;
import android.view.View.OnClickListener;

import com.alibaba.security.biometrics.logic.view.widget.DetectActionResultWidget;

import unnamed.AppLogger;

/**
 * 动作识别结果控件事件监听类
 *
 */
public class DetectActionResultWidgetClickListener implements OnClickListener {

    public final DetectActionResultWidget widget;

    public DetectActionResultWidgetClickListener(DetectActionResultWidget detectActionResultWidget) {
        widget = detectActionResultWidget;
    }

    @Override
    public void onClick(View v) {
        try {
            widget.closeView.setOnClickListener(null);
            if (widget.actionListener != null) {
                widget.actionListener.onErrorDetectActionResultButtonClick(157, 1);
            }
            // 延时 200ms 执行
            widget.postDelayed(new ResultHideRunnable(this), 200);
        } catch (Throwable e) {
            AppLogger.error("DetectActionResultWidget", e);
            ErrorReporter.getInstance().report(e);
        }
    }
}
