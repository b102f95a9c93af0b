/*
 * Shows a confirmation dialog after a successful challenge, with contents set by the remaining
 * challenge count in the shared game task; the result string itself is never read.
 */
package com.qk.live.room;

import unnamed.Analytics;
import unnamed.ConfirmDialog;
import unnamed.StringCallback;

public class ChallengeResultCallback implements StringCallback {
    public final GameStateRunnable gameTask;

    public ChallengeResultCallback(GameStateRunnable gameTask) {
        this.gameTask = gameTask;
    }

    @Override
    public void onResult(String string) {
        if (this.gameTask.message.challengeLeft == 0) {
            Analytics.trackSingleParamEvent("game_insert_microphone_success_no_chance", "room_id", "" + this.gameTask.normal.roomBean.id);
            new ConfirmDialog(this.gameTask.normal.activity, true, "挑战成功", "今日挑战次数已用完", "知道了").show();
        } else {
            // Both button listeners are bound to this callback, so they act on the same game task
            // state.
            new ConfirmDialog(this.gameTask.normal.activity, true, "挑战成功", "今天还能免费挑战" + this.gameTask.message.challengeLeft + "次", "取消", new ChallengeCancelClickListener(this), "再次挑战", new ChallengeAgainClickListener(this), true).show();
        }
    }
}
