package com.qk.freshsound.module.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The flip has ended: the packet flipped away is hidden, the tabs mark the one shown, and the
 * new-user hint is not shown again.
 */
public class PanelAnimatorListener extends AnimatorListenerAdapter {
    public final LiveRedPacketActivity activity;

    public PanelAnimatorListener(LiveRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        (activity.menuOpen ? activity.normalPanel : activity.newPanel).setVisibility(View.GONE);
        activity.newTab.setSelected(activity.menuOpen);
        activity.normalTab.setSelected(!activity.menuOpen);
        activity.newUserMask.setVisibility(View.GONE);
    }
}
