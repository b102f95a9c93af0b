/*
 * Runs when the result dialog is cancelled: it tells the optional callback that the dialog is
 * gone, then scrolls modeView to the bottom with argument 0.
 */
package com.qk.live.room;

import android.content.DialogInterface;

/**
 * 开奖弹窗取消监听，通知回调并更新直播间。
 */
public class BoxCancelListener implements DialogInterface.OnCancelListener {
    public final BoxResultDialogTask dialogTask;

    public BoxCancelListener(BoxResultDialogTask dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (dialogTask.openTask.callback != null) {
            dialogTask.openTask.callback.onDismiss();
        }
        dialogTask.openTask.modeView.scrollToBottom(0);
    }
}
