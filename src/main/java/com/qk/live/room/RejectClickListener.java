/*
 * Turns a tap on the invite dialog's reject button into a RejectRunnable, which is handed to
 * TaskExecutor.executeTimed instead of running inside the click.
 */
package com.qk.live.room;

import android.view.View;

import unnamed.TaskExecutor;

/**
 * 拒绝上麦主持的邀请。
 */
public class RejectClickListener implements View.OnClickListener {

    public final InviteHostDialogRunnable runnable;

    public RejectClickListener(InviteHostDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View view) {
        TaskExecutor.executeTimed(new RejectRunnable(this));
    }

}
