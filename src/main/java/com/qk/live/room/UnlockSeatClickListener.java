/*
 * On a tap, starts UnlockSeatTask with an in-progress text. It passes itself so the task can reach
 * the party, the seat index and the seat bean it updates.
 */
package com.qk.live.room;

import android.view.View;

import com.qk.live.bean.LiveRoomSeatBean;

/**
 * 解锁麦位。
 */
public class UnlockSeatClickListener implements View.OnClickListener {

    public final LiveModeViewParty party;

    public final int seatIndex;

    public final LiveRoomSeatBean seat;

    public UnlockSeatClickListener(LiveModeViewParty party, int seatIndex, LiveRoomSeatBean seat) {
        this.party = party;
        this.seatIndex = seatIndex;
        this.seat = seat;
    }

    @Override
    public void onClick(View view) {
        new UnlockSeatTask(this, party.activity, "正在操作...");
    }

}
