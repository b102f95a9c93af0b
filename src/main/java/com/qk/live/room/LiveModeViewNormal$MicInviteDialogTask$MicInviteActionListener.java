package com.qk.live.room;

import android.view.View;

import unnamed.TaskExecutor;

/**
 * Handler for the left "拒绝" button. It moves the network call off the click thread.
 */
public class LiveModeViewNormal$MicInviteDialogTask$MicInviteActionListener implements View.OnClickListener {
    public final LiveModeViewNormal$MicInviteDialogTask micInviteTask;

    public LiveModeViewNormal$MicInviteDialogTask$MicInviteActionListener(LiveModeViewNormal$MicInviteDialogTask micInviteTask) {
        this.micInviteTask = micInviteTask;
    }

    @Override
    public void onClick(View view) {
        TaskExecutor.executeTimed(new LiveModeViewNormal$MicInviteDialogTask$MicInviteActionListener$MicInviteActionTask(this));
    }
}
