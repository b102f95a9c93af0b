package com.qk.live.room;

import unnamed.TaskExecutor;

/**
 * 发送心跳包。
 */
public class HeartbeatRunnable implements Runnable {

    public final LiveModeViewParty party;
    /**
     * Fallback value that HeartbeatTask passes to onModeChange when the fetch fails.
     */
    public final int mode;

    public HeartbeatRunnable(LiveModeViewParty party, int mode) {
        this.party = party;
        this.mode = mode;
    }

    @Override
    public void run() {
        TaskExecutor.executeTimed(new HeartbeatTask(this));
    }

}
