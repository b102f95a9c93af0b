/*
 * Handles a message that replaces the room owner, run through the executor. It copies the new
 * owner's uid, qid, name, head, frame and cover into roomBean, and viewers join the new stream. It
 * then reports performance start, hands view refresh to RoomInfoRefresh on the UI thread and
 * reloads guests.
 */
package com.qk.live.room;

import unnamed.ChatMessage;
import unnamed.LiveRoomRepository;
import unnamed.LiveSdk;

class RoomInfoUpdater implements Runnable {
    final LiveModeViewPerform perform;
    final ChatMessage msg;

    public RoomInfoUpdater(LiveModeViewPerform perform, ChatMessage msg) {
        this.perform = perform;
        this.msg = msg;
    }

    @Override
    public void run() {
        // The follow-state fetch comes first, so the view sees the new owner's follow state when
        // RoomInfoRefresh runs.
        int followState = LiveRoomRepository.getInstance().getLiveState(msg.uid);
        try {
            perform.roomBean.followState = followState;
            perform.roomBean.title = msg.text;
            perform.roomBean.uid = msg.uid;
            perform.roomBean.qid = msg.qid;

            if (!perform.isAnchor) {
                LiveSdk.joinRoomStream(perform.roomBean.uid, perform.roomBean.qid);
            }

            perform.roomBean.name = msg.nickname;
            perform.roomBean.head = msg.headUrl;

            perform.roomBean.headFrame = msg.headFrame;
            perform.roomBean.headDecorate = msg.headDecorate;

            perform.roomBean.coverUrl = msg.coverUrl;

            perform.sendPerformStart();

            perform.runOnUi(new RoomInfoRefresh(this));

            perform.getGuestsList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
