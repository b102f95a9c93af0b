/*
 * Handles cancellation of a title-bar dialog: it dismisses the dialog when present, then tells the
 * title bar's listener to close.
 */
package com.alibaba.security.biometrics.build;

import android.app.Dialog;

import com.alibaba.security.biometrics.logic.view.widget.TitleBarWidget;

import unnamed.AppLogger;

/**
 * 取消交互
 */
public class TitleBarDismissCallback implements DialogHelper.DialogCancelListener {

    /**
     * 源引用
     */
    public final TitleBarHost owner;

    public TitleBarDismissCallback(TitleBarHost owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(Dialog dialog) {
        try {
            // dimiss dialog
            if (dialog != null) {
                dialog.dismiss();
            }
            if (owner.titleBarWidget.titleBarListener != null) {
                owner.titleBarWidget.titleBarListener.onClose();
            }
        } catch (Throwable e) {
            // A failure in dismiss skips onClose; any Throwable is logged and passed to
            // ErrorReporter instead of propagating.
            AppLogger.exception("TitleBarWidget", e);
            // 异常统计
            ErrorReporter.getInstance().collectError(e);
        }
    }

}
