/*
 * Sends the thank action for the listener's user and animates the outcome. loadData returns the
 * repository's result. On success, loadOK fades the thank text out, plays the thank icon frames
 * and posts a finishing runnable. On failure it takes the uid out of thankedUids so the button can
 * be tapped again.
 */
package com.qk.live.room.over;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;

import com.qk.lib.common.base.BaseActivity;
import com.qk.live.R;

import unnamed.AsyncLoadTask;
import unnamed.FrameAnimator;
import unnamed.LiveRoomRepository;

public class ThankLoadTask extends AsyncLoadTask {

    public final ThankClickListener listener;

    public ThankLoadTask(ThankClickListener listener, BaseActivity activity, boolean fullscreen, String message) {
        super(activity, fullscreen, message);
        this.listener = listener;
    }

    @Override
    public Object loadData() {
        return LiveRoomRepository.getInstance().sendRoomAction(listener.bean.uid, 18, null, 0L);
    }

    @Override
    public void loadOK(View view, Object obj) {
        // The value returned by loadData must be a Boolean, because this cast unboxes it.
        if (((boolean) obj)) {
            // Fades the thank text from fully opaque to transparent over 500 ms at constant speed.
            // ThankFadeOutListener receives the animation events.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setInterpolator(new LinearInterpolator());
            alphaAnimation.setAnimationListener(new ThankFadeOutListener(this));
            listener.thankView.startAnimation(alphaAnimation);

            // The trailing 0 is the same id that convert passes to setImageResource to clear the
            // icon.
            int[] thanks = new int[]{
                    R.drawable.live_ic_over_thank_1, R.drawable.live_ic_over_thank_2,
                    R.drawable.live_ic_over_thank_3, R.drawable.live_ic_over_thank_4,
                    R.drawable.live_ic_over_thank_5, R.drawable.live_ic_over_thank_6,
                    R.drawable.live_ic_over_thank_7, R.drawable.live_ic_over_thank_8,
                    R.drawable.live_ic_over_thank_9, R.drawable.live_ic_over_thank_10,
                    R.drawable.live_ic_over_thank_11, R.drawable.live_ic_over_thank_12,
                    0
            };
            FrameAnimator.play(listener.thankIcon, thanks, 100, 200);
            // Runs ThankFinishRunnable 1800 ms later through the icon view.
            listener.thankIcon.postDelayed(new ThankFinishRunnable(this), 1800);

        } else {
            // Long.valueOf selects the remove(Object) overload, so the uid is removed by value
            // rather than by index.
            listener.adapter.thankedUids.remove(Long.valueOf(listener.bean.uid));
        }
    }

}
