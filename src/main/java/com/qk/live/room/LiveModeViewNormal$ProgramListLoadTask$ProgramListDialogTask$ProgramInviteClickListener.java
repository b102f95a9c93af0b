package com.qk.live.room;

import android.view.View;

import com.qk.live.bean.LiveProgramBean;

import unnamed.ConfirmDialog;

/**
 * Asks for confirmation before inviting a program's user. Only the "确定" button carries a listener.
 */
public class LiveModeViewNormal$ProgramListLoadTask$ProgramListDialogTask$ProgramInviteClickListener implements View.OnClickListener {
    public final LiveModeViewNormal$ProgramListLoadTask$ProgramListDialogTask dialogTask;
    public final LiveProgramBean bean;

    public LiveModeViewNormal$ProgramListLoadTask$ProgramListDialogTask$ProgramInviteClickListener(LiveModeViewNormal$ProgramListLoadTask$ProgramListDialogTask dialogTask, LiveProgramBean bean) {
        this.dialogTask = dialogTask;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        new ConfirmDialog(this.dialogTask.programLoadTask.normal.activity, true, null, this.dialogTask.programLoadTask.normal.buildColoredText("是否邀请", this.bean.name, "进入直播间？"), "取消", "确定", new LiveModeViewNormal$ProgramListLoadTask$ProgramListDialogTask$ProgramInviteClickListener$SendInviteClickListener(this), true).show();
    }
}
