/*
 * Applies a successful unfollow: sets the bean back to state 1 and gives the button its unselected
 * follow text, leaving visibility unchanged.
 */
package com.qk.freshsound.module.program;

public class UnfollowSuccessRunnable implements Runnable {
    private final FollowClickListener clickListener;
    public UnfollowSuccessRunnable(FollowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.bean.followState = 1;
        clickListener.followView.setText("关注");
        clickListener.followView.setSelected(false);
    }
}
