/*
 * Reports a share result to ExposureManager. It passes 4 for album lists or 3 for program lists,
 * along with the fragment's page-enter time and the progress captured when the task was created.
 */
package com.qk.freshsound.module.me;

import unnamed.ExposureManager;

class StatusUpdateTask implements Runnable {
    private final ItemStatusCallback callback;
    private final int progress;

    public StatusUpdateTask(ItemStatusCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        ExposureManager.getInstance().getShareResult(callback.itemListener.fragment.isSpecial ? 4 : 3, callback.itemListener.fragment.pageEnterTime, progress);
    }
}
