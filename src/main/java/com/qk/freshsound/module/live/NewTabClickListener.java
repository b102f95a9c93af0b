package com.qk.freshsound.module.live;

import android.view.View;

/**
 * The normal tab: flips back to the normal packet when the new-user one shows.
 */
public class NewTabClickListener implements View.OnClickListener {
    public final LiveRedPacketActivity activity;

    public NewTabClickListener(LiveRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.menuOpen) {
            activity.switchPanels();
        }
    }
}
