package com.qk.live.room;

import unnamed.TaskExecutor;

/**
 * Posted to the UI handler and passes the heartbeat request to TaskExecutor. delay is the fallback
 * interval.
 */
public class HeartbeatRunnable implements Runnable {
    final LiveModeViewEmotion emotion;
    final int delay;

    public HeartbeatRunnable(LiveModeViewEmotion emotion, int delay) {
        this.emotion = emotion;
        this.delay = delay;
    }

    @Override
    public void run() {
        TaskExecutor.executeTimed(new HeartbeatTask(this));
    }
}
