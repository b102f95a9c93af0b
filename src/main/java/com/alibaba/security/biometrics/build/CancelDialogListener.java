/*
 * Handles cancellation of a dialog shown by the biometrics activity. It dismisses the dialog,
 * records result code 159, tells any registered event listener that the user cancelled, and
 * finishes the activity. Any throwable is logged and reported instead of propagating.
 */
package com.alibaba.security.biometrics.build;

import android.app.Dialog;

import com.alibaba.security.biometrics.activity.ALBiometricsActivity;

import unnamed.AppLogger;

public class CancelDialogListener implements DialogHelper.DialogCancelListener
{
    public final ALBiometricsActivity activity;
    
    public CancelDialogListener(ALBiometricsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCancel(Dialog dialog) 
    {
        try
        {
            dialog.dismiss();
            activity.setResultCode(159);
            if (activity.eventListener != null) {
                activity.eventListener.onUserCancel();
            }
            activity.finish();
        } catch (Throwable e) {
            AppLogger.error("ALBiometricsActivity", e);
            ErrorReporter.getInstance().report(e);
        }
    }
}
