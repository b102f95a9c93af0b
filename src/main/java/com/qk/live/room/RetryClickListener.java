package com.qk.live.room;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {
    public final SdkInitTask sdkInitTask;

    public RetryClickListener(SdkInitTask sdkInitTask) {
        this.sdkInitTask = sdkInitTask;
    }

    @Override
    public void onClick(View v) {
        // Leaves the room with the init error message. No retry happens here.
        sdkInitTask.liveModeView.exitRoom(sdkInitTask.errorMsg, false);
    }
}
