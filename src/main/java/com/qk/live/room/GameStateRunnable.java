/*
 * Applies a game state message to the room's audio controller. For the user the message names, it
 * can also end the challenge with a result view whose callback depends on the action.
 */
package com.qk.live.room;

import unnamed.ChatMessage;
import unnamed.UserManager;

/**
 * 游戏状态的变化。
 */
public class GameStateRunnable implements Runnable {

    public final LiveModeViewNormal normal;
    public final ChatMessage message;

    public GameStateRunnable(LiveModeViewNormal normal, ChatMessage message) {
        this.normal = normal;
        this.message = message;
    }

    @Override
    public void run() {
        // Action 1 sets the controller to mode 1 and stops playback for every user; only the named
        // user is also reset.
        if (message.action == 1) {
            normal.audioController.mode = 1;
            normal.audioController.stopPlayback();
            if (message.uid == UserManager.getCurrentUserId()) {
                normal.audioController.reset();
            }
        } else if (message.action == 3 && message.subType == 1) {
            normal.audioController.stopMicrophone();
            normal.audioController.showResult(false, null);
        } else {
            if (message.uid == UserManager.getCurrentUserId()) {
                normal.audioController.stopMicrophone();
                if (message.action == 2) {
                    normal.audioController.showResult(true, new ChallengeResultCallback(this));
                } else {
                    normal.audioController.showResult(false, new ChallengeCountCallback(this));
                }
            }
        }
    }

}
