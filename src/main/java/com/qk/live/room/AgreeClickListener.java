/*
 * Turns a tap on the invite dialog's agree button into an AgreeRunnable, which holds this listener
 * so it can reach the invite.
 */
package com.qk.live.room;

import android.view.View;

import unnamed.TaskExecutor;

/**
 * 同意上麦主持的邀请。
 */
public class AgreeClickListener implements View.OnClickListener {

    public final InviteHostDialogRunnable runnable;

    public AgreeClickListener(InviteHostDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View view) {
        TaskExecutor.executeTimed(new AgreeRunnable(this));
    }

}
