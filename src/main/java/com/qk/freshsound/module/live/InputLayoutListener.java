package com.qk.freshsound.module.live;

import android.view.ViewTreeObserver;

/**
 * The normal packet's count field has been laid out anew (typing, the keyboard): the list marks
 * the count it holds.
 */
public class InputLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LiveRedPacketActivity activity;

    public InputLayoutListener(LiveRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (activity.countInput.hasFocus()) {
            activity.countAdapter.setSelectedAmount(CountTextWatcher.count(activity.countInput));
        }
    }
}
