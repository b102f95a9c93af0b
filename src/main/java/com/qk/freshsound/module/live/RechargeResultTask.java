package com.qk.freshsound.module.live;

/**
 * Back from buying a sign card: the sign-in is loaded again.
 */
public class RechargeResultTask extends LoadSignTask {

    public RechargeResultTask(LiveSignActivity activity) {
        super(activity);
    }
}
