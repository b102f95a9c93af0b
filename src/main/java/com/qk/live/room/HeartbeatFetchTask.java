/*
 * Fetches heartbeat data for the task's room and reschedules the next heartbeat through
 * onModeChange. On success it passes the server's nextSecond; on failure it passes the task's own
 * delay. In both cases it stops if the view can no longer send messages.
 */
package com.qk.live.room;

import com.qk.live.bean.LiveHeartBean;

/** 心跳 */
class HeartbeatFetchTask implements Runnable {
    private final HeartbeatTask task;

    HeartbeatFetchTask(HeartbeatTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            LiveHeartBean liveHeartBean = task.perform.liveDataManager.getHeartInfo(task.perform.roomBean.id, 0L);

            if (!task.perform.canSendMsg()) {
                return;
            }
            task.perform.onModeChange(liveHeartBean.nextSecond);
        } catch (Exception e) {
            e.printStackTrace();

            if (!task.perform.canSendMsg()) {
                return;
            }
            task.perform.onModeChange(task.delay);
        }
    }
}
