package unnamed;

import com.qk.live.room.quickchat.LiveQuickChatActivity;

/**
 * Saves the quick chat lines off the UI thread after an add or an edit.
 */
public class ChatsSaveTask implements Runnable {

    public final LiveQuickChatActivity activity;

    public ChatsSaveTask(LiveQuickChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LiveQuickChatActivity.accessSaveChats(activity);
    }
}
