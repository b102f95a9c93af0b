/*
 * Runs on the UI thread once VoiceLoader has finished downloading a voice message. A null file
 * clears the playing mark and shows a toast. Otherwise the file plays, and VoicePlayCallback
 * resets the mark when playback ends.
 */
package com.qk.freshsound.module.chat;

import java.io.File;

import unnamed.ToastUtil;

public class VoiceLoadedTask implements Runnable {

    public final VoiceLoader loader;
    public final File file;

    public VoiceLoadedTask(VoiceLoader loader, File file) {
        this.loader = loader;
        this.file = file;
    }

    @Override
    public void run() {
        try {
            if (file == null) {
                loader.activity.chatAdapter.playingPosition = -1;
                loader.activity.chatAdapter.notifyDataSetChanged();
                ToastUtil.show("语音加载失败");
            } else {
                loader.activity.voicePlayer.play(file.getPath(), new VoicePlayCallback(this));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
