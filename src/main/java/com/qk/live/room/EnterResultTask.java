package com.qk.live.room;

import android.text.TextUtils;

/**
 * Applies the outcome of entering the room's message connection on the UI thread: a failure
 * leaves the room with the server's reason.
 */
public class EnterResultTask implements Runnable {
    public final LiveModeView modeView;
    public final boolean success;
    public final String msg;

    public EnterResultTask(LiveModeView modeView, boolean success, String msg) {
        this.modeView = modeView;
        this.success = success;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (!success) {
            modeView.exitRoom(TextUtils.isEmpty(msg) ? "进入房间失败，请稍后重试" : msg, false);
        }
    }
}
