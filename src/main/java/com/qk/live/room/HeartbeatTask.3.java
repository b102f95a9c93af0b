package com.qk.live.room;

import unnamed.TaskExecutor;

/**
 * 心跳包任务
 */
class HeartbeatTask implements Runnable {
    protected final LiveModeViewPerform perform;
    /**
     * delay is the interval this heartbeat was scheduled with. It is reused if the fetch fails.
     */
    final int delay;

    public HeartbeatTask(LiveModeViewPerform perform, int delay) {
        this.perform = perform;
        this.delay = delay;
    }

    @Override
    public void run() {
        // The heartbeat request is moved off the handler's thread onto the task executor.
        TaskExecutor.executeTimed(new HeartbeatFetchTask(this));
    }
}
