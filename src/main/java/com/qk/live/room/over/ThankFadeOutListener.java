package com.qk.live.room.over;

import android.view.animation.Animation;

/**
 * After the thank button has faded, it shows the delivered state and fades back in.
 */
public class ThankFadeOutListener implements Animation.AnimationListener {

    public final ThankLoadTask task;

    public ThankFadeOutListener(ThankLoadTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        task.listener.thankView.setBackground(null);
        task.listener.thankView.setText("谢意已送达");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
