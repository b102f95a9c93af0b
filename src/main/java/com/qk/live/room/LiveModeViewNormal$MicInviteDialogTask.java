package com.qk.live.room;

import android.text.TextUtils;

import unnamed.ChatMessage;
import unnamed.ConfirmDialog;

/**
 * Shows the mic invite confirmation and replaces any invite dialog that is still open.
 */
public class LiveModeViewNormal$MicInviteDialogTask implements Runnable {
    public final LiveModeViewNormal normal;
    public final ChatMessage msg;

    public LiveModeViewNormal$MicInviteDialogTask(LiveModeViewNormal normal, ChatMessage msg) {
        this.normal = normal;
        this.msg = msg;
    }

    @Override
    public void run() {
        try {
            // An empty or null inviter name falls back to the default administrator label.
            String string = TextUtils.isEmpty(this.msg.inviterName) ? "官方直播间管理员" : this.msg.inviterName;
            // Cancels the previous dialog first, so only one invite is on screen at a time.
            if (this.normal.hangupDialog != null && this.normal.hangupDialog.isShowing()) {
                this.normal.hangupDialog.cancel();
            }
            this.normal.hangupDialog = new ConfirmDialog(this.normal.activity, true, null, string + "诚邀您上麦直播", "拒绝", new LiveModeViewNormal$MicInviteDialogTask$MicInviteActionListener(this), "同意", new LiveModeViewNormal$MicInviteDialogTask$MicInviteAgreeListener(this), false);
            this.normal.hangupDialog.setLeftListener(new LiveModeViewNormal$MicInviteDialogTask$MicInviteActionListener(this), true);
            this.normal.hangupDialog.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
