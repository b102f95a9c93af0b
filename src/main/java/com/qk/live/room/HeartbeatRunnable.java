package com.qk.live.room;

import unnamed.TaskExecutor;

/**
 * Posted to the UI handler and passes the heartbeat request to TaskExecutor. delay is the fallback
 * interval.
 * 发送心跳包。
 */
public class HeartbeatRunnable implements Runnable {
    final LiveModeViewEmotion emotion;
    final int delay;

    public final LiveModeViewParty party;
    /**
     * Fallback value that HeartbeatTask passes to onModeChange when the fetch fails.
     */
    public final int mode;

    public HeartbeatRunnable(LiveModeViewEmotion emotion, int delay) {
        this.emotion = emotion;
        this.delay = delay;
        this.party = null;
        this.mode = delay;
    }

    public HeartbeatRunnable(LiveModeViewParty party, int mode) {
        this.party = party;
        this.mode = mode;
        this.emotion = null;
        this.delay = mode;
    }

    @Override
    public void run() {
        TaskExecutor.executeTimed(new HeartbeatTask(this));
    }
}
