/*
 * Runs three seconds after a PK in state 1 starts. It applies the PK data, then posts a scroll of
 * the chat list 300 ms later.
 */
package com.qk.live.room;

/**
 * 进入连线。
 */
public class ConnectPkRunnable implements Runnable {

    public final PkStateRunnable pkRunnable;

    public ConnectPkRunnable(PkStateRunnable pkRunnable) {
        this.pkRunnable = pkRunnable;
    }

    @Override
    public void run() {
        pkRunnable.normal.pkManager.updatePk(pkRunnable.message.pkBean);
        pkRunnable.normal.postDelayed(new ScrollToBottomRunnable(this), 300);
    }

}
