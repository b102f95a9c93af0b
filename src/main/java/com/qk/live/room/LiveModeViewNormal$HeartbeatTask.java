package com.qk.live.room;

import unnamed.LogUtil;
import unnamed.TaskExecutor;

/**
 * Starts one heartbeat request. mode is kept so that a failed request can reschedule with it.
 */
public class LiveModeViewNormal$HeartbeatTask implements Runnable {
    public final LiveModeViewNormal normal;
    public final int mode;

    public LiveModeViewNormal$HeartbeatTask(LiveModeViewNormal normal, int mode) {
        this.normal = normal;
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            // The request runs on the executor. Only a failure to submit it is caught and reported
            // here.
            TaskExecutor.executeTimed(new LiveModeViewNormal$HeartbeatTask$HeartbeatRequestTask(this));
        } catch (Exception exception) {
            exception.printStackTrace();
            LogUtil.report("liveModeView heartbeat MyThreadPool", exception.toString());
        }
    }
}
