/*
 * Runnable that reports a share result, passing the fixed code 3, the owner's program id and the
 * playback position captured at construction.
 */
package com.qk.freshsound.module.program;

import unnamed.ExposureManager;

public class ReportTask implements Runnable {
    public final ResultCallback owner;
    public final int position;

    public ReportTask(ResultCallback callback, int currentTime) {
        this.owner = callback;
        this.position = currentTime;
    }

    @Override
    public void run() {
        ExposureManager.getInstance().getShareResult(3, owner.programId, position);
    }
}
