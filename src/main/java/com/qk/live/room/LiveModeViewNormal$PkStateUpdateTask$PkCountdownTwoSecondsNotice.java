package com.qk.live.room;

import unnamed.ChatMessage;

/**
 * Posted by PkStateUpdateTask 1000 ms after the 3-second notice, as the second step of the
 * countdown.
 */
public class LiveModeViewNormal$PkStateUpdateTask$PkCountdownTwoSecondsNotice implements Runnable {
    public final LiveModeViewNormal$PkStateUpdateTask pkTask;

    public LiveModeViewNormal$PkStateUpdateTask$PkCountdownTwoSecondsNotice(LiveModeViewNormal$PkStateUpdateTask pkTask) {
        this.pkTask = pkTask;
    }

    @Override
    public void run() {
        ChatMessage chatMessage = new ChatMessage();
        // Uses the same message type 4 as the other countdown notices so they all render alike.
        chatMessage.type = 4;
        chatMessage.content = "2秒后进入PK排位赛";
        this.pkTask.normal.onMsgReceived(chatMessage);
    }
}
