/*
 * Handles a PK message: it stores the talk sync time, starts the PK, and then either runs a
 * three-second countdown before connecting or applies the update right away. Nothing after the
 * sync time happens when pkBean is null.
 */
package com.qk.live.room;

import unnamed.ChatMessage;
import unnamed.LiveSdk;

/**
 * 启动PK以及PK状态的变化。
 */
public class PkStateRunnable implements Runnable {

    public final LiveModeViewNormal normal;
    public final ChatMessage message;

    public PkStateRunnable(LiveModeViewNormal normal, ChatMessage message) {
        this.normal = normal;
        this.message = message;
    }

    @Override
    public void run() {
        LiveModeViewNormal.setTalkSyncTms(normal, message.talkSyncTms);
        if (message.pkBean != null) {
            normal.pkManager.startPk(message.pkBean);
            // In state 1, notices at 0, 1000 and 2000 ms count down 3, 2 and 1. At 3000 ms,
            // ConnectPkRunnable updates the PK, reading message.pkBean at that point.
            if (message.pkBean.state == 1) {
                ChatMessage notice = new ChatMessage();
                notice.type = 4;
                notice.content = "3秒后进入连线";
                normal.onMsgReceived(notice);
                normal.postDelayed(new Countdown2sRunnable(this), 1000);
                normal.postDelayed(new Countdown1sRunnable(this), 2000);
                normal.postDelayed(new ConnectPkRunnable(this), 3000);
            } else {
                normal.pkManager.updatePk(message.pkBean);
                // State 3 turns off the microphone only when hasBanner is set.
                if (message.pkBean.state == 3 && normal.hasBanner) {
                    LiveSdk.setMicEnabled(false);
                }
            }
        }
    }

}
