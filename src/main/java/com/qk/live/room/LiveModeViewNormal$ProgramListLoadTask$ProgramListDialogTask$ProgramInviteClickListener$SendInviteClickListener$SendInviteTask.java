package com.qk.live.room;

import unnamed.LiveRoomRepository;
import unnamed.ToastUtil;

/**
 * Sends PK action 2 inviting the chosen program's user into the room.
 */
public class LiveModeViewNormal$ProgramListLoadTask$ProgramListDialogTask$ProgramInviteClickListener$SendInviteClickListener$SendInviteTask implements Runnable {
    public final LiveModeViewNormal$ProgramListLoadTask$ProgramListDialogTask$ProgramInviteClickListener$SendInviteClickListener sendListener;

    public LiveModeViewNormal$ProgramListLoadTask$ProgramListDialogTask$ProgramInviteClickListener$SendInviteClickListener$SendInviteTask(LiveModeViewNormal$ProgramListLoadTask$ProgramListDialogTask$ProgramInviteClickListener$SendInviteClickListener sendListener) {
        this.sendListener = sendListener;
    }

    @Override
    public void run() {
        LiveRoomRepository liveRoomRepository = LiveModeViewNormal.getLiveDataManager(this.sendListener.inviteListener.dialogTask.programLoadTask.normal);
        // The "已邀请" toast appears only when sendPkAction returns true.
        if (liveRoomRepository.sendPkAction(this.sendListener.inviteListener.dialogTask.programLoadTask.normal.roomId, this.sendListener.inviteListener.bean.uid, 2, 0L)) {
            ToastUtil.show("已邀请");
        }
        // The room is reloaded whether or not the invite succeeded.
        this.sendListener.inviteListener.dialogTask.programLoadTask.normal.reloadRoom();
    }
}
