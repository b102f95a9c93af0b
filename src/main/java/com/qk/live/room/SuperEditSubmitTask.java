/*
 * Submits the edit content and level through dataManager.submitSuperEdit, together with the room
 * id, target id and sub type and the fixed arguments 0L and 0.
 */
package com.qk.live.room;

import unnamed.ToastUtil;

/**
 * 最终数据接口上传，上传结果toast提示。
 */
public class SuperEditSubmitTask implements Runnable {
    public final SuperEditConfirmListener confirmListener;
    public final String content;
    public final int level;

    public SuperEditSubmitTask(SuperEditConfirmListener confirmListener, String content, int level) {
        this.confirmListener = confirmListener;
        this.content = content;
        this.level = level;
    }

    @Override
    public void run() {
        SuperEditLaunchTask launchTask = confirmListener.dialogTask.launchTask;
        // Only a true result shows the success toast named after the action. A false result is
        // silent, and the room reloads either way.
        if (launchTask.modeView.dataManager.submitSuperEdit(launchTask.modeView.roomId, launchTask.targetId, launchTask.subType, 0L, content, level, 0)) {
            ToastUtil.show(launchTask.actionName + "成功");
        }
        launchTask.modeView.reloadRoom();
    }
}
