package com.qk.live.room;

import android.view.View;

/**
 * Handler for the "同意" button of the mic invite dialog.
 */
public class LiveModeViewNormal$MicInviteDialogTask$MicInviteAgreeListener implements View.OnClickListener {
    public final LiveModeViewNormal$MicInviteDialogTask micInviteTask;

    public LiveModeViewNormal$MicInviteDialogTask$MicInviteAgreeListener(LiveModeViewNormal$MicInviteDialogTask micInviteTask) {
        this.micInviteTask = micInviteTask;
    }

    @Override
    public void onClick(View view) {
        // Tags hangupDialog with the inviter's uid before accepting, so acceptMicInvite can read
        // it from the dialog.
        this.micInviteTask.normal.hangupDialog.setTag(this.micInviteTask.msg.inviteUid);
        this.micInviteTask.normal.acceptMicInvite();
    }
}
