/*
 * Declines the host invite by calling operateSeat with the invite's targetUid and action code 13;
 * this code is the only difference from AgreeRunnable.
 */
package com.qk.live.room;

/**
 * 拒绝上麦主持的邀请。
 */
public class RejectRunnable implements Runnable {

    public final RejectClickListener clickListener;

    public RejectRunnable(RejectClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.runnable.party.dataManager.operateSeat(clickListener.runnable.message.targetUid, 13, 0, null);
    }

}
