/*
 * Runs after a failed challenge result is shown. It ignores the result string and picks a dialog
 * based on the remaining free challenge count carried on the game message.
 */
package com.qk.live.room;

import unnamed.Analytics;
import unnamed.ConfirmDialog;
import unnamed.StringCallback;

/**
 * 挑战完成后，显示剩余次数的回调。
 */
public class ChallengeCountCallback implements StringCallback {

    public final GameStateRunnable runnable;

    public ChallengeCountCallback(GameStateRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onResult(String result) {
        // A count of zero means no chance is left: the event is tracked with the room id and a
        // dialog with only a dismiss button is shown. Any other count, for example 2, is put into
        // the message text, and the dialog offers cancel and retry buttons.
        if (runnable.message.challengeLeft == 0) {
            Analytics.trackEventWithParam("game_insert_microphone_no_chance", "room_id", "" + runnable.normal.roomBean.id);
            new ConfirmDialog(runnable.normal.activity, true, "今日挑战次数已用完", "每日可免费挑战3次", "知道了").show();
        } else {
            new ConfirmDialog(runnable.normal.activity, true, "游戏结束",
                          "今天还能免费挑战" + runnable.message.challengeLeft + "次", "取消",
                          new ChallengeGameOverClickListener(this), "再次挑战", new RetryClickListener(this), true)
                    .show();
        }
    }

}
