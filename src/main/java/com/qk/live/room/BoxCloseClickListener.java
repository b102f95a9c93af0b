/*
 * Handles the close button of the result dialog by logging an analytics event with the room id and
 * cancelling the dialog, which fires any cancel listener set on it.
 */
package com.qk.live.room;

import android.app.Dialog;
import android.view.View;

import unnamed.Analytics;

/**
 * 开奖弹窗：点击关闭按钮，关闭对话框。
 */
public class BoxCloseClickListener implements View.OnClickListener {
    public final BoxResultDialogTask dialogTask;
    public final View tagView;
    public final Dialog dialog;

    public BoxCloseClickListener(BoxResultDialogTask dialogTask, View tagView, Dialog dialog) {
        this.dialogTask = dialogTask;
        this.tagView = tagView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // While tagView carries any tag the click does nothing, so the button only works once that
        // tag is null.
        if (tagView.getTag() != null) {
            return;
        }
        Analytics.eventWithParam("live_room_click_box_result_close", "room_id",String.valueOf(dialogTask.openTask.modeView.roomBean.id));
        dialog.cancel();
    }
}
