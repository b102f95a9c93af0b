/*
 * Records that the user closed the challenge-success dialog with its cancel button.
 */
package com.qk.live.room;

import android.view.View;

import java.util.HashMap;

import unnamed.Analytics;

/**
 * Tracks the cancel choice as type 0; it does nothing else.
 */
public class ChallengeCancelClickListener implements View.OnClickListener {
    public final ChallengeResultCallback resultCallback;

    public ChallengeCancelClickListener(ChallengeResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onClick(View view) {
        HashMap hashMap = new HashMap();
        // The event name and room_id match ChallengeAgainClickListener; only type 0 tells the two
        // choices apart.
        hashMap.put("room_id", String.valueOf(this.resultCallback.gameTask.normal.roomBean.id));
        hashMap.put("type", "0");
        Analytics.trackEvent("game_insert_microphone_success", hashMap);
    }
}
