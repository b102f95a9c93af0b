/*
 * Posted two seconds after a PK in state 1 starts, it pushes a type 4 chat notice saying the
 * connection begins in one second.
 */
package com.qk.live.room;

import unnamed.ChatMessage;

/**
 * 还剩1秒的倒计时信息。
 */
public class Countdown1sRunnable implements Runnable {

    public final PkStateRunnable pkRunnable;

    public Countdown1sRunnable(PkStateRunnable pkRunnable) {
        this.pkRunnable = pkRunnable;
    }

    @Override
    public void run() {
        ChatMessage notice = new ChatMessage();
        notice.type = 4;
        notice.content = "1秒后进入连线";
        pkRunnable.normal.onMsgReceived(notice);
    }

}
