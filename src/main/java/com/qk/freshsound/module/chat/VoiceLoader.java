/*
 * Downloads a voice message's audio from its content url into the cache under the chat file key,
 * on a background thread. Afterwards it does nothing if the activity is finishing. It passes the
 * file to the UI thread only if the same position is still the playing one, so a later tap on
 * another item takes over.
 */
package com.qk.freshsound.module.chat;

import java.io.File;

import unnamed.PrivateChatMessage;

public class VoiceLoader implements Runnable {

    public final ChatActivity activity;

    public final PrivateChatMessage item;

    public final int position;

    public VoiceLoader(ChatActivity activity, PrivateChatMessage item, int position) {
        this.activity = activity;
        this.item = item;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            File file = activity.voicePlayer.downloadFile(item.content, activity.buildChatFileKey(item.cid));
            if (activity.isFinishing()) {
                return;
            }
            if (position == activity.chatAdapter.playingPosition) {
                activity.runOnUiThread(new VoiceLoadedTask(this, file));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
