package com.qk.live.room;

import android.graphics.Color;
import android.view.View;

import com.qk.live.R;

import unnamed.ChatMessage;
import unnamed.ConfirmDialog;
import unnamed.LiveDialogs;
import unnamed.ToastUtil;

/**
 * Reacts to performance status codes carried in a chat message. Codes not listed below are
 * ignored.
 */
public class LiveModeViewNormal$PerformanceStatusHandler implements Runnable {
    public final LiveModeViewNormal normal;
    public final ChatMessage msg;

    public LiveModeViewNormal$PerformanceStatusHandler(LiveModeViewNormal liveModeView, ChatMessage msg) {
        this.normal = liveModeView;
        this.msg = msg;
    }

    @Override
    public void run() {
        switch (this.msg.subType) {
            case 102:
                // Only the anchor sees the dialog; the delayed performer reload runs for everyone.
                if (this.normal.isAnchor) {
                    LiveDialogs.showPerformDialog(this.normal.activity, 4, null, null, null, null).show();
                }
                this.normal.postDelayed(new LiveModeViewNormal$PerformanceStatusHandler$ReloadPerformerInfoDelayedFirst(this), 3000);
            // Case 102 falls through to here and stops, so it never reaches the code 104 branch.
            default:
                break;
            case 104:
                if (this.normal.isAnchor) {
                    LiveDialogs.showEmotionDialog(this.normal.activity, 4, null, null, null, null).show();
                }
                this.normal.postDelayed(new LiveModeViewNormal$PerformanceStatusHandler$ReloadPerformerInfoDelayedSecond(this), 3000);
                break;
            case 2:
            case 3:
                // Codes 2 and 3 both copy the performance fields into roomBean before any UI
                // reacts, so later reads see the new values.
                this.normal.roomBean.performUid = this.msg.performUid;
                this.normal.roomBean.performTime = this.msg.performTime;
                this.normal.roomBean.performWillMode = this.msg.performMode;
                // Mode 4 switches the begin banner to the emotion background and text colours.
                if (this.normal.roomBean.performWillMode == 4) {
                    LiveModeViewNormal.getPerformBeginView(this.normal).setBackgroundResource(R.drawable.live_ic_emotion_next_song_bg);
                    LiveModeViewNormal.getPerformBeginTextView(this.normal).setTextColor(Color.parseColor("#CC462814"));
                    LiveModeViewNormal.getPerformTimeView(this.normal).setTextColor(Color.parseColor("#462814"));
                }
                // Only code 2 opens a dialog, and only for the anchor. Mode 4 picks the emotion
                // dialog instead of the perform dialog.
                if (this.msg.subType == 2 && this.normal.isAnchor) {
                    if (this.normal.roomBean.performWillMode == 4) {
                        LiveDialogs.showEmotionDialog(this.normal.activity, 3, null, null, null, null).show();
                    } else {
                        LiveDialogs.showPerformDialog(this.normal.activity, 3, null, null, null, null).show();
                    }
                }
                // Warns the anchor only while a PK link is active.
                if (this.normal.pkManager.talkPkBean != null && this.normal.isAnchor) {
                    ToastUtil.show("演出前5分钟将自动关闭连线");
                }
                View view = this.normal.audioController.challengeView;
                // A game notice appears only while the challenge view is visible. View.VISIBLE is
                // 0.
                if (view != null && view.getVisibility() == View.VISIBLE) {
                    if (this.normal.audioController.challengeState.challenging) {
                        ToastUtil.show("演出即将开始，请尽快结束游戏,公演前5分钟将自动关闭游戏");
                        // An ongoing challenge gets only the toast, and handling stops there.
                        break;
                    }
                    // Without a banner nothing more is shown; the confirm dialog appears only when
                    // hasBanner is true.
                    if (!this.normal.hasBanner) break;
                    new ConfirmDialog(this.normal.activity, false, "演出提示", "演出即将开始\n请尽快关闭游戏 避免影响用户体验\n（公演开始前5分钟将自动关闭游戏）", "知道了").show();
                }
        }
    }
}
