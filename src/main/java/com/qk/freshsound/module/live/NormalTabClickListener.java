package com.qk.freshsound.module.live;

import android.view.View;

/**
 * The new-user tab: flips to the new-user packet when the normal one shows.
 */
public class NormalTabClickListener implements View.OnClickListener {
    public final LiveRedPacketActivity activity;

    public NormalTabClickListener(LiveRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.menuOpen) {
            activity.switchPanels();
        }
    }
}
