package com.qk.live.room;

import com.qk.live.bean.LiveHeartBean;

/**
 * 发送心跳包。
 */
public class HeartbeatTask implements Runnable {

    public final HeartbeatRunnable runnable;

    public HeartbeatTask(HeartbeatRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        LiveHeartBean beat;
        try {
            // canSendMsg is checked after the fetch, so a result that arrives once sending is no
            // longer possible is dropped.
            beat = runnable.party.dataManager.fetchHeartbeat(runnable.party.roomBean.id, 0L);
            if (runnable.party.canSendMsg()) {
                runnable.party.onModeChange(beat.nextSecond);
                runnable.party.updateActiveInfo(false, beat.activeInfo, beat.webActiveList, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!runnable.party.canSendMsg()) {
                return;
            }
            // On failure the previous mode is passed again in place of nextSecond, unless sending
            // is no longer possible.
            runnable.party.onModeChange(runnable.mode);
        }
    }

}
