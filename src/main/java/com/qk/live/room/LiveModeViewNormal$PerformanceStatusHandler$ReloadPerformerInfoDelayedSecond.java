package com.qk.live.room;

/**
 * Reloads performer info 3000 ms after code 104 has been handled.
 */
public class LiveModeViewNormal$PerformanceStatusHandler$ReloadPerformerInfoDelayedSecond implements Runnable {
    public final LiveModeViewNormal$PerformanceStatusHandler statusHandler;

    public LiveModeViewNormal$PerformanceStatusHandler$ReloadPerformerInfoDelayedSecond(LiveModeViewNormal$PerformanceStatusHandler statusHandler) {
        this.statusHandler = statusHandler;
    }

    @Override
    public void run() {
        this.statusHandler.normal.loadPerformer(this.statusHandler.msg.performUid, null, false);
    }
}
