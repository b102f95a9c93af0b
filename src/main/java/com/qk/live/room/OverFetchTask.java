/*
 * Calls dataManager.closeLive with the bean built by LiveCloseTask, which may be null, and posts
 * the returned bean through modeView to an OverResultHandler.
 */
package com.qk.live.room;

import com.qk.live.room.over.LiveOverBean;

/**
 * 结束直播接口调用任务，结果交给{@link OverResultHandler}在界面线程处理。
 */
public class OverFetchTask implements Runnable {
    public final LiveCloseTask closeTask;
    public final LiveOverBean overBean;

    public OverFetchTask(LiveCloseTask closeTask, LiveOverBean overBean) {
        this.closeTask = closeTask;
        this.overBean = overBean;
    }

    @Override
    public void run() {
        LiveOverBean product = closeTask.modeView.dataManager.closeLive(overBean);
        closeTask.modeView.post(new OverResultHandler(this, product));
    }
}
