package com.qk.freshsound.module.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The user has left the room: the send-red-packet screen closes too.
 */
public class LiveExitReceiver extends BroadcastReceiver {
    public final LiveRedPacketActivity activity;

    public LiveExitReceiver(LiveRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
