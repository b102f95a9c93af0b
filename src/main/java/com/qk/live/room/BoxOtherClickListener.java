/*
 * Handles the other button. After an analytics event it cancels the result dialog and notifies the
 * optional callback through onDismiss. It then opens the box dialog through
 * modeView.showBoxDialog.
 */
package com.qk.live.room;

import android.app.Dialog;
import android.view.View;

import unnamed.Analytics;

/**
 * 开奖弹窗：点击查看其他，关闭对话框并打开宝箱弹窗。
 */
public class BoxOtherClickListener implements View.OnClickListener {
    public final BoxResultDialogTask dialogTask;
    public final View tagView;
    public final Dialog dialog;

    public BoxOtherClickListener(BoxResultDialogTask dialogTask, View tagView, Dialog dialog) {
        this.dialogTask = dialogTask;
        this.tagView = tagView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Does nothing while tagView has a tag.
        if (tagView.getTag() != null) {
            return;
        }
        Analytics.event("live_room_click_box_result_other");
        dialog.cancel();
        if (dialogTask.openTask.callback != null) {
            dialogTask.openTask.callback.onDismiss();
        }
        dialogTask.openTask.modeView.showBoxDialog();
    }
}
