/*
 * Posted one second after a PK in state 1 starts, it pushes a type 4 chat notice saying the
 * connection begins in two seconds.
 */
package com.qk.live.room;

import unnamed.ChatMessage;

/**
 * 还剩2秒的倒计时信息。
 */
public class Countdown2sRunnable implements Runnable {

    public final PkStateRunnable pkRunnable;

    public Countdown2sRunnable(PkStateRunnable pkRunnable) {
        this.pkRunnable = pkRunnable;
    }

    @Override
    public void run() {
        ChatMessage notice = new ChatMessage();
        notice.type = 4;
        notice.content = "2秒后进入连线";
        pkRunnable.normal.onMsgReceived(notice);
    }

}
