package com.qk.live.room.game;

import android.widget.ImageView;

import org.json.JSONObject;

import unnamed.BaseResponse;

/**
 * A seat game (dice, rock-paper-scissors, ...) played in the chat: the game id and its result
 * (from 1). The room marks it started and ended while it animates in iv.
 */
public class LiveGameBean extends BaseResponse {
    public int id;
    public int result;
    public boolean isStart;
    public boolean isEnd;
    public ImageView iv;

    public LiveGameBean(JSONObject data) {
        id = data.optInt("id");
        result = data.optInt("result");
    }
}
