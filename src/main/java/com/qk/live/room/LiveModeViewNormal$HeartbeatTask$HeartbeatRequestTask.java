package com.qk.live.room;

import com.qk.live.bean.LiveHeartBean;

import unnamed.LiveRoomRepository;

/**
 * Fetches heartbeat data and reschedules the next heartbeat from its result.
 */
public class LiveModeViewNormal$HeartbeatTask$HeartbeatRequestTask implements Runnable {
    public final LiveModeViewNormal$HeartbeatTask heartbeatTask;

    public LiveModeViewNormal$HeartbeatTask$HeartbeatRequestTask(LiveModeViewNormal$HeartbeatTask heartbeatTask) {
        this.heartbeatTask = heartbeatTask;
    }

    @Override
    public void run() {
        try {
            LiveRoomRepository liveRoomRepository = LiveModeViewNormal.getLiveDataManager(this.heartbeatTask.normal);
            // The second argument is 1 while a PK link exists and 0 otherwise.
            LiveHeartBean liveHeart = liveRoomRepository.getHeartInfo(this.heartbeatTask.normal.roomBean.id, this.heartbeatTask.normal.pkManager.talkPkBean != null ? 1L : 0L);
            // Checked after the blocking request returns, so a view that can no longer send
            // messages is left untouched.
            if (!this.heartbeatTask.normal.canSendMsg()) {
                return;
            }
            // The next heartbeat is scheduled from the server's nextSecond value.
            this.heartbeatTask.normal.onModeChange(liveHeart.nextSecond);
            this.heartbeatTask.normal.updateActiveInfo(false, liveHeart.activeInfo, liveHeart.webActiveList, liveHeart.webActiveSpecial);
            if (this.heartbeatTask.normal.pkManager != null) {
                LiveModeViewNormal.triggerRoomSync(this.heartbeatTask.normal);
            }
            this.heartbeatTask.normal.listenRewardPanel.update(liveHeart.listenReward);
        } catch (Exception exception) {
            exception.printStackTrace();
            // The failure path performs the same check before rescheduling.
            if (!this.heartbeatTask.normal.canSendMsg()) {
                return;
            }
            // request failed: reschedule with the previous value
            this.heartbeatTask.normal.onModeChange(this.heartbeatTask.mode);
        }
    }
}
