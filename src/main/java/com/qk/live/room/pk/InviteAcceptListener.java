package com.qk.live.room.pk;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import unnamed.Analytics;
import unnamed.ChatMessage;

/**
 * The accept button of a talk-link invite: type 7 goes back to the inviter (the refuse button
 * sends 8) and the invite dialog closes.
 */
public class InviteAcceptListener implements View.OnClickListener {

    public final LivePkManager manager;
    public final ChatMessage message;

    public InviteAcceptListener(LivePkManager manager, ChatMessage message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("room_id", String.valueOf(manager.liveView.roomBean.id));
            map.put("type", "1");
            Analytics.track("click_live_line_invite_btn", map);
        } catch (Exception e) {
        }
        manager.requestTalkAction(7, message.uid, null);
        manager.inviteDialog.cancel();
    }
}
