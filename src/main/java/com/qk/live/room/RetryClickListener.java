/*
 * Click handler built for one of two uses. With an SdkInitTask it exits the room using that task's
 * error message. With a ChallengeCountCallback it records a game-over event for the room and asks
 * to join the microphone unless a banner is up.
 */
package com.qk.live.room;

import android.view.View;

import java.util.HashMap;

import unnamed.Analytics;
import unnamed.UserManager;

/**
 * 再次挑战。
 */
public class RetryClickListener implements View.OnClickListener {
    public final SdkInitTask sdkInitTask;

    public final ChallengeCountCallback countCallback;

    /**
     * Each constructor sets one source and nulls the other, and onClick picks its branch by
     * whether countCallback is null.
     */
    public RetryClickListener(SdkInitTask sdkInitTask) {
        this.sdkInitTask = sdkInitTask;
        this.countCallback = null;
    }

    public RetryClickListener(ChallengeCountCallback countCallback) {
        this.countCallback = countCallback;
        this.sdkInitTask = null;
    }

    @Override
    public void onClick(View v) {
        if (countCallback == null) {
            sdkInitTask.liveModeView.exitRoom(sdkInitTask.errorMsg, false);
            return;
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("room_id", String.valueOf(countCallback.runnable.normal.roomBean.id));
        data.put("type", "1");
        Analytics.trackEvent("game_insert_microphone_game_over", data);
        LiveModeView normal = countCallback.runnable.normal;
        if (!normal.hasBanner) {
            normal.audioController.joinMicrophone(1, UserManager.getCurrentUserId());
        }
    }
}
