/*
 * Progress listener tied to one program id: when the reported percent is exactly 1, it schedules a
 * ReportTask carrying the current time through TaskExecutor.
 */
package com.qk.freshsound.module.program;

import unnamed.ProgressListener;
import unnamed.TaskExecutor;

public class ResultCallback implements ProgressListener {
    public final long programId;

    public ResultCallback(ProgramPageActivity activity, long id) {
        this.programId = id;
    }

    @Override
    public void onProgressChanged(int currentTime, int percent) {
        if (percent == 1) {
            TaskExecutor.executeTimed(new ReportTask(this, currentTime));
        }
    }
}
