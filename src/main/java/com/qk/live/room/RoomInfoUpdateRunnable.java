/*
 * Handles an owner-change message on a worker thread. It fetches the follow state for the message
 * uid, copies the owner's identity and profile into roomBean, and requests a room sync. It then
 * posts RoomInfoResetTask for the UI redraw and reloads the guest schedule.
 */
package com.qk.live.room;

import unnamed.ChatMessage;
import unnamed.LiveRoomRepository;
import unnamed.LiveSdk;

/**
 * 房间信息更新
 */
public class RoomInfoUpdateRunnable implements Runnable {
    final LiveModeViewEmotion emotion;
    final ChatMessage msg;

    public RoomInfoUpdateRunnable(LiveModeViewEmotion emotion, ChatMessage msg) {
        this.emotion = emotion;
        this.msg = msg;
    }

    @Override
    public void run() {
        int result = LiveRoomRepository.getInstance().getLiveState(msg.uid);
        try {
            emotion.roomBean.followState = result;
            emotion.roomBean.title = msg.content;
            emotion.roomBean.uid = msg.uid;
            emotion.roomBean.qid = msg.qid;
            // Only viewers bind the new owner's uid and qid with the SDK; the anchor is left
            // unbound here.
            if (!emotion.isAnchor)
                LiveSdk.bindUser(emotion.roomBean.uid, emotion.roomBean.qid);
            emotion.roomBean.name = msg.name;
            emotion.roomBean.head = msg.head;
            emotion.roomBean.headFrame = msg.headFrame;
            emotion.roomBean.headDecorate = msg.headDecorate;
            emotion.roomBean.coverUrl = msg.coverUrl;
            emotion.requestRoomSync();
            emotion.runOnUi(new RoomInfoResetTask(this));
            emotion.getGuestsList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
