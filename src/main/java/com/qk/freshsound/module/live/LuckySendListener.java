package com.qk.freshsound.module.live;

import android.view.View;

/**
 * Stays to send a lucky (normal) packet: the normal packet shows.
 */
public class LuckySendListener implements View.OnClickListener {
    public final LiveRedPacketActivity activity;

    public LuckySendListener(LiveRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.menuOpen) {
            activity.switchPanels();
        }
    }
}
