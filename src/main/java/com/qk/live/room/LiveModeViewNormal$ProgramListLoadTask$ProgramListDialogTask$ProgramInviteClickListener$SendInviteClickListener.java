package com.qk.live.room;

import android.view.View;

import unnamed.TaskExecutor;

/**
 * Confirm-button handler of the invite dialog.
 */
public class LiveModeViewNormal$ProgramListLoadTask$ProgramListDialogTask$ProgramInviteClickListener$SendInviteClickListener implements View.OnClickListener {
    public final LiveModeViewNormal$ProgramListLoadTask$ProgramListDialogTask$ProgramInviteClickListener inviteListener;

    public LiveModeViewNormal$ProgramListLoadTask$ProgramListDialogTask$ProgramInviteClickListener$SendInviteClickListener(LiveModeViewNormal$ProgramListLoadTask$ProgramListDialogTask$ProgramInviteClickListener inviteListener) {
        this.inviteListener = inviteListener;
    }

    @Override
    public void onClick(View view) {
        // Shows the sending notice first, then runs the blocking send on the executor.
        this.inviteListener.dialogTask.programLoadTask.normal.sendRoomMsg("正在发送邀请...", false);
        TaskExecutor.executeTimed(new LiveModeViewNormal$ProgramListLoadTask$ProgramListDialogTask$ProgramInviteClickListener$SendInviteClickListener$SendInviteTask(this));
    }
}
