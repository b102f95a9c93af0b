/*
 * Applies a successful follow: sets the bean to state 2 and hides the button, while also giving it
 * the followed text and selected look.
 */
package com.qk.freshsound.module.program;

import android.view.View;

public class FollowSuccessRunnable implements Runnable {
    private final FollowClickListener clickListener;
    public FollowSuccessRunnable(FollowClickListener clickListener) {
        this.clickListener = clickListener;
    }
    @Override
    public void run() {
        clickListener.bean.followState = 2;
        clickListener.followView.setVisibility(View.GONE);
        clickListener.followView.setText("已关注");
        clickListener.followView.setSelected(true);
    }
}
