/*
 * Handles a tap on the challenge-again button: logs an analytics event for the room, then starts a
 * new challenge through the room's audio controller if any challenges remain.
 */
package com.qk.live.room;

import android.view.View;

import java.util.HashMap;

import unnamed.Analytics;
import unnamed.ToastUtil;
import unnamed.UserManager;

public class ChallengeAgainClickListener implements View.OnClickListener {
    public final ChallengeResultCallback resultCallback;

    public ChallengeAgainClickListener(ChallengeResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onClick(View view) {
        HashMap hashMap = new HashMap();
        hashMap.put("room_id", String.valueOf(this.resultCallback.gameTask.normal.roomBean.id));
        hashMap.put("type", "1");
        Analytics.trackEvent("game_insert_microphone_success", hashMap);
        // The remaining count is read when the button is tapped; at zero a notice is shown and
        // nothing starts.
        if (this.resultCallback.gameTask.message.challengeLeft == 0) {
            ToastUtil.show("今天挑战次数剩余0");
        } else if (!this.resultCallback.gameTask.normal.hasBanner) {
            this.resultCallback.gameTask.normal.audioController.startChallenge(1, UserManager.getUid());
        }
    }
}
