package com.qk.freshsound.module.live;

import android.view.ViewTreeObserver;

/**
 * The new-user packet's count field has been laid out anew (typing, the keyboard): the list marks
 * the count it holds.
 */
public class NewInputLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LiveRedPacketActivity activity;

    public NewInputLayoutListener(LiveRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (activity.newCountInput.hasFocus()) {
            activity.countAdapter.setSelectedAmount(CountTextWatcher.count(activity.newCountInput));
        }
    }
}
