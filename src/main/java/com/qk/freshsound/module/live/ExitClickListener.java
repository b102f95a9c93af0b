/*
 * Finishes the LiveRedPacketActivity it holds whenever the view it listens to is clicked.
 */
package com.qk.freshsound.module.live;

import android.view.View;

/**
 * Leaves the send-red-packet screen.
 */
public class ExitClickListener implements View.OnClickListener {
    public final LiveRedPacketActivity activity;

    public ExitClickListener(LiveRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
