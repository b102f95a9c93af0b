package com.qk.live.room;

import unnamed.ChatMessage;

/**
 * Posted by PkStateUpdateTask 2000 ms after the 3-second notice, as the last countdown message
 * before the PK update.
 */
public class LiveModeViewNormal$PkStateUpdateTask$PkCountdownOneSecondNotice implements Runnable {
    public final LiveModeViewNormal$PkStateUpdateTask pkTask;

    public LiveModeViewNormal$PkStateUpdateTask$PkCountdownOneSecondNotice(LiveModeViewNormal$PkStateUpdateTask pkTask) {
        this.pkTask = pkTask;
    }

    @Override
    public void run() {
        ChatMessage chatMessage = new ChatMessage();
        // Uses the same message type 4 as the other countdown notices.
        chatMessage.type = 4;
        chatMessage.content = "1秒后进入PK排位赛";
        this.pkTask.normal.onMsgReceived(chatMessage);
    }
}
