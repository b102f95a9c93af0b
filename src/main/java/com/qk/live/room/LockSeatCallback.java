/*
 * When its string callback fires (the result is not used), starts LockSeatTask with an in-progress
 * text. It passes itself so the task can reach the party, the seat index and the seat bean.
 */
package com.qk.live.room;

import com.qk.live.bean.LiveRoomSeatBean;

import unnamed.StringCallback;

/**
 * 锁定麦位。
 */
public class LockSeatCallback implements StringCallback {

    public final LiveModeViewParty party;

    public final int seatIndex;

    public final LiveRoomSeatBean seat;

    public LockSeatCallback(LiveModeViewParty party, int seatIndex, LiveRoomSeatBean seat) {
        this.party = party;
        this.seatIndex = seatIndex;
        this.seat = seat;
    }

    @Override
    public void onResult(String result) {
        new LockSeatTask(this, party.activity, "正在操作...");
    }

}
