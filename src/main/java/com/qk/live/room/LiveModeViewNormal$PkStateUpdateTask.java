package com.qk.live.room;

import com.qk.live.room.pk.LivePkBean;

import unnamed.ChatMessage;
import unnamed.LiveSdk;

/**
 * Applies a PK bean carried by a chat message. State 1 is delayed behind a countdown; every other
 * state is applied at once.
 */
public class LiveModeViewNormal$PkStateUpdateTask implements Runnable {
    public final LiveModeViewNormal normal;
    public final ChatMessage msg;

    public LiveModeViewNormal$PkStateUpdateTask(LiveModeViewNormal normal, ChatMessage msg) {
        this.normal = normal;
        this.msg = msg;
    }

    @Override
    public void run() {
        LivePkBean livePkBean = this.msg.pkBean;
        // A message without a PK bean is ignored completely, and the current PK is left unchanged.
        if (livePkBean != null) {
            // Records the bean as current before branching, so both the delayed and the immediate
            // path start from it.
            this.normal.pkManager.setCurrentPk(livePkBean);
            int state = this.msg.pkBean.state;
            if (state == 1) {
                // 3-2-1 countdown messages before entering the PK queue
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.type = 4;
                chatMessage.content = "3秒后进入PK排位赛";
                this.normal.onMsgReceived(chatMessage);
                // The 1000, 2000 and 3000 ms delays space the 3, 2 and 1 second notices and the
                // final update one second apart.
                this.normal.postDelayed(new LiveModeViewNormal$PkStateUpdateTask$PkCountdownTwoSecondsNotice(this), 1000);
                this.normal.postDelayed(new LiveModeViewNormal$PkStateUpdateTask$PkCountdownOneSecondNotice(this), 2000);
                this.normal.postDelayed(new LiveModeViewNormal$PkStateUpdateTask$EnterPkQueueAndScroll(this), 3000);
            } else {
                this.normal.pkManager.updatePk(this.msg.pkBean, false);
                // State 3 turns off live only on the anchor's side. Viewers just receive the
                // update.
                if (this.msg.pkBean.state == 3 && this.normal.isAnchor) {
                    LiveSdk.setLiveEnabled(false);
                }
            }
        }
    }
}
