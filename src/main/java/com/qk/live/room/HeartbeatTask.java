/*
 * Runs one heartbeat round off the UI thread and then schedules the next round through the view's
 * onModeChange. Each round is one link in a chain that onModeChange starts by posting a
 * HeartbeatRunnable. The wrapped HeartbeatRunnable decides which view is served: party when that
 * field is non-null, otherwise emotion.
 */
package com.qk.live.room;

import com.qk.live.bean.LiveHeartBean;

import unnamed.TaskExecutor;

/**
 * Fetches the heartbeat and schedules the next one with the server's interval. On any failure it
 * reuses the previous delay, and it stops once canSendMsg() is false.
 * 发送心跳包。心跳包任务
 */
public class HeartbeatTask implements Runnable {
    private final HeartbeatRunnable runnable;

    protected final LiveModeViewPerform perform;
    final int delay;

    public HeartbeatTask(HeartbeatRunnable runnable) {
        this.runnable = runnable;
        this.perform = null;
        this.delay = runnable.delay;
    }

    public HeartbeatTask(LiveModeViewPerform perform, int delay) {
        this.runnable = null;
        this.perform = perform;
        this.delay = delay;
    }

    @Override
    public void run() {
        // Only the perform constructor sets perform, and that path hands the work on to a fetch
        // task instead of doing it here.
        if (perform != null) {
            TaskExecutor.executeTimed(new HeartbeatFetchTask(this));
            return;
        }
        if (runnable.party != null) {
            LiveHeartBean beat;
            try {
                beat = runnable.party.dataManager.getHeartInfo(runnable.party.roomBean.id, 0L);
                if (runnable.party.canSendMsg()) {
                    // Unlike the emotion path, the party path also redraws its activity list from
                    // the same heartbeat result.
                    runnable.party.onModeChange(beat.nextSecond);
                    runnable.party.showActives(false, beat.activeInfo, beat.webActiveList, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (!runnable.party.canSendMsg()) {
                    return;
                }
                runnable.party.onModeChange(runnable.mode);
            }
            return;
        }
        try {
            LiveHeartBean liveHeartBean = runnable.emotion.dataManager2.getHeartInfo(runnable.emotion.roomBean.id, 0L);
            // The check comes after the blocking fetch because the view may have changed state
            // during the request, and returning here ends the chain.
            if (!runnable.emotion.canSendMsg()) {
                return;
            }
            runnable.emotion.onModeChange(liveHeartBean.nextSecond);
        } catch (Exception e) {
            e.printStackTrace();
            if (!runnable.emotion.canSendMsg()) {
                return;
            }
            runnable.emotion.onModeChange(runnable.delay);
        }
    }
}
