/*
 * Called when a downloaded voice clip stops playing. It does nothing once the activity is
 * finishing. It clears playingPosition and refreshes the list only if the clip's position is still
 * the playing one, and it shows a toast when playback failed.
 */
package com.qk.freshsound.module.chat;

import unnamed.ToastUtil;
import unnamed.VoicePlayer;

public class VoicePlayCallback implements VoicePlayer.Callback {

    public final VoiceLoadedTask task;

    public VoicePlayCallback(VoiceLoadedTask task) {
        this.task = task;
    }

    @Override
    public void onPlayed(boolean isSuccess, String source) {
        try {
            if (task.loader.activity.isFinishing()) {
                return;
            }
            if (task.loader.position == task.loader.activity.chatAdapter.playingPosition) {
                task.loader.activity.chatAdapter.playingPosition = -1;
                task.loader.activity.chatAdapter.notifyDataSetChanged();
                if (!isSuccess) {
                    ToastUtil.show("语音播放失败");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
