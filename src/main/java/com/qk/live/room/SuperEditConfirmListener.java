/*
 * Submits the edit dialog. With non-empty input it reads the text and the chosen level, then
 * cancels the dialog. It then posts a progress room message naming the action and hands a
 * SuperEditSubmitTask to TaskExecutor.
 */
package com.qk.live.room;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.TaskExecutor;

/**
 * 编辑弹窗确认按钮的点击监听：读取输入内容和所选等级后提交。
 */
public class SuperEditConfirmListener implements View.OnClickListener {
    public final SuperEditDialogTask dialogTask;
    public final EditText input;
    public final TextView[] levelViews;
    public final Dialog dialog;

    public SuperEditConfirmListener(SuperEditDialogTask dialogTask, EditText input, TextView[] levelViews, Dialog dialog) {
        this.dialogTask = dialogTask;
        this.input = input;
        this.levelViews = levelViews;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Empty input leaves the dialog open and does nothing.
        if (input.length() <= 0) {
            return;
        }
        String content = this.input.getText().toString();
        // Level is the index of the first selected level view. It is 0 when levels are disabled or
        // none is selected, and selecting the third view gives 2.
        int level = 0;
        if (dialogTask.launchTask.levelEnabled) {
            for (int iIndex = 0; iIndex < levelViews.length; iIndex++) {
                if (levelViews[iIndex].isSelected()) {
                    level = iIndex;
                    break;
                }
            }
        }
        // Cancelling also fires the cancel listener set in SuperEditDialogTask, which hides the
        // keyboard.
        dialog.cancel();
        dialogTask.launchTask.modeView.sendRoomMsg("正在" + dialogTask.launchTask.actionName + "...", false);
        TaskExecutor.executeTimed(new SuperEditSubmitTask(this, content, level));
    }
}
