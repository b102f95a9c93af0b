/*
 * Receives progress reports from the share dialog. Only when the status value is 1 does it
 * schedule a StatusUpdateTask with that progress through TaskExecutor; every other status is
 * ignored.
 */
package com.qk.freshsound.module.me;

import unnamed.ProgressListener;
import unnamed.TaskExecutor;

class ItemStatusCallback implements ProgressListener {
    final ItemActionListener itemListener;

    public ItemStatusCallback(ItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onProgressChanged(int progress, int statusUpload) {
        if (statusUpload == 1) {
            TaskExecutor.executeTimed(new StatusUpdateTask(this, progress));
        }
    }
}
