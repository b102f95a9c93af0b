/*
 * Loads the prompt list for type, reloads the room and, if modeView can still send messages, runs
 * a SuperEditDialogTask through runOnUi with those prompts. The fields travel with the whole flow.
 * hint and levelEnabled shape the dialog, actionName labels it and its messages, and targetId and
 * subType go to the final submit.
 */
package com.qk.live.room;

import java.util.List;

/**
 * 编辑弹窗启动任务：先请求提示语列表，再在界面线程显示编辑弹窗。
 */
public class SuperEditLaunchTask implements Runnable {
    public final LiveModeView modeView;
    public final int type;
    public final String hint;
    public final boolean levelEnabled;
    public final String actionName;
    public final long targetId;
    public final int subType;

    public SuperEditLaunchTask(LiveModeView modeView, int type, String hint, boolean levelEnabled, String actionName, long targetId, int subType) {
        this.modeView = modeView;
        this.type = type;
        this.hint = hint;
        this.levelEnabled = levelEnabled;
        this.actionName = actionName;
        this.targetId = targetId;
        this.subType = subType;
    }

    @Override
    public void run() {
        final List<String> options = modeView.dataManager.getPromptList(type);
        modeView.reloadRoom();
        // When messages cannot be sent, no dialog opens and the fetched prompts are dropped.
        if (!modeView.canSendMsg()) {
            return;
        }
        modeView.runOnUi(new SuperEditDialogTask(this, options));
    }
}
