/*
 * Accepts the host invite by calling operateSeat with action code 12 and the invite message's
 * targetUid, which it reads through the listener chain.
 */
package com.qk.live.room;

/**
 * 同意上麦主持的邀请。
 */
public class AgreeRunnable implements Runnable {

    public final AgreeClickListener clickListener;

    public AgreeRunnable(AgreeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.runnable.party.dataManager.operateSeat(clickListener.runnable.message.targetUid, 12, 0, null);
    }

}
