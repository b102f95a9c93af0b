package com.qk.live.room;

/**
 * Sends pay action 9 for the inviting user on the executor thread.
 */
public class LiveModeViewNormal$MicInviteDialogTask$MicInviteActionListener$MicInviteActionTask implements Runnable {
    public final LiveModeViewNormal$MicInviteDialogTask$MicInviteActionListener listener;

    public LiveModeViewNormal$MicInviteDialogTask$MicInviteActionListener$MicInviteActionTask(LiveModeViewNormal$MicInviteDialogTask$MicInviteActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        LiveModeViewNormal.getLiveDataManager(this.listener.micInviteTask.normal).sendPayAction(this.listener.micInviteTask.msg.inviteUid, 9, 0, null);
    }
}
