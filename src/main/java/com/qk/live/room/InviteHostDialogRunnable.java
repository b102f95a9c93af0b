/*
 * Shows the invite-to-host dialog naming the inviter. The reject and agree buttons each get a
 * listener that holds this runnable, and those listeners later read party and message from it.
 */
package com.qk.live.room;

import unnamed.ChatMessage;
import unnamed.ConfirmDialog;

/**
 * 弹出邀请主持的对话框。
 */
public class InviteHostDialogRunnable implements Runnable {

    public final LiveModeViewParty party;
    public final ChatMessage message;

    public InviteHostDialogRunnable(LiveModeViewParty party, ChatMessage message) {
        this.party = party;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            new ConfirmDialog(party.activity, false, null, message.inviterName + "诚邀您上麦主持", "拒绝",
                              new RejectClickListener(this), "同意", new AgreeClickListener(this), true).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
