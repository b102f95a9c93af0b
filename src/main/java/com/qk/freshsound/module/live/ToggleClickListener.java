package com.qk.freshsound.module.live;

import android.view.View;

/**
 * Flips to the other packet, normal or new-user.
 */
public class ToggleClickListener implements View.OnClickListener {
    public final LiveRedPacketActivity activity;

    public ToggleClickListener(LiveRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.switchPanels();
    }
}
