/*
 * Handles the single-repeat button of the result dialog. It logs the give event with type 1 and
 * the room id, then cancels the dialog. It then asks modeView to open the same box again with
 * count 1, reusing the box, its position and the callback from openTask.
 */
package com.qk.live.room;

import android.app.Dialog;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import unnamed.Analytics;

/**
 * 开奖弹窗：点击后关闭对话框，以数量1再次开箱。
 */
public class BoxGiveOneClickListener implements View.OnClickListener {
    public final BoxResultDialogTask dialogTask;
    public final View tagView;
    public final Dialog dialog;

    public BoxGiveOneClickListener(BoxResultDialogTask dialogTask, View tagView, Dialog dialog) {
        this.dialogTask = dialogTask;
        this.tagView = tagView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped until tagView's tag is null.
        if (tagView.getTag() != null) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("type", "1");
        hashMap.put("room_id", String.valueOf(dialogTask.openTask.modeView.roomBean.id));
        Analytics.eventWithParams("live_room_click_box_result_give", hashMap);
        dialog.cancel();
        dialogTask.openTask.modeView.openBox(dialogTask.openTask.box, 1, dialogTask.openTask.boxPosition, dialogTask.openTask.callback);
    }
}
