/*
 * Sends one analytics event with the room id and type 0 when its view is clicked.
 */
package com.qk.live.room;

import android.view.View;

import java.util.HashMap;

import unnamed.Analytics;

/**
 * Tracks dismissal of the game-over dialog as type 0 under the game_over event.
 */
public class ChallengeGameOverClickListener implements View.OnClickListener {
    public final ChallengeCountCallback countCallback;

    public ChallengeGameOverClickListener(ChallengeCountCallback countCallback) {
        this.countCallback = countCallback;
    }

    @Override
    public void onClick(View view) {
        HashMap hashMap = new HashMap();
        // Reads the room id only at click time, through countCallback.runnable.normal, so it
        // reflects the room bean held then.
        hashMap.put("room_id", String.valueOf(this.countCallback.runnable.normal.roomBean.id));
        hashMap.put("type", "0");
        Analytics.trackEvent("game_insert_microphone_game_over", hashMap);
    }
}
