package com.qk.live.room;

import com.qk.live.bean.LiveHeartBean;

/**
 * Fetches the heartbeat and schedules the next one with the server's interval. On any failure it
 * reuses the previous delay, and it stops once canSendMsg() is false.
 */
public class HeartbeatTask implements Runnable {
    private final HeartbeatRunnable runnable;

    public HeartbeatTask(HeartbeatRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            LiveHeartBean liveHeartBean = runnable.emotion.dataManager2.getHeartInfo(runnable.emotion.roomBean.id, 0L);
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
