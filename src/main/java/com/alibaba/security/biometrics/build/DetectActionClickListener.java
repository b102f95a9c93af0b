/*
 * Reacts to a tap on a detection-result widget's action view. It passes its fixed index, with a
 * second argument of 0, to the widget's listener and schedules a HideResultRunnable 200 ms later.
 * Any throwable is logged and reported.
 */
package com.alibaba.security.biometrics.build;

import android.view.View;

import com.alibaba.security.biometrics.logic.view.widget.DetectActionResultWidget;

import unnamed.AppLogger;

public class DetectActionClickListener implements View.OnClickListener 
{
    public final DetectActionResultWidget widget;
    public final int index;
    
    public DetectActionClickListener(DetectActionResultWidget widget, int index) {
        this.widget = widget;
        this.index = index;
    }
    
    @Override
    public void onClick(View v) 
    {
        try
        {
            // Clearing the click listener first stops repeat taps from firing the callback again
            // before the result is hidden.
            widget.actionView.setOnClickListener(null);
            if (widget.actionListener != null)
            {
                widget.actionListener.onErrorDetectActionResultButtonClick(index, 0);
            }
            widget.postDelayed(new HideResultRunnable(this), 200);
        } catch (Throwable e) {
            AppLogger.error("DetectActionResultWidget", e);
            ErrorReporter.getInstance().report(e);
        }
    }
}
