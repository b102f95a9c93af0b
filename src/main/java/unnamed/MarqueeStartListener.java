/*
 * Starts the text marquee when the banner's slide-in ends. It scrolls the content left by its own
 * width, then hands off to MarqueeLoopListener.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.qk.live.room.notice.LiveNoticeBean;

public class MarqueeStartListener implements Animation.AnimationListener {

    public final LiveNoticeManager manager;
    public final LiveNoticeBean notice;

    public MarqueeStartListener(LiveNoticeManager liveNoticeManager, LiveNoticeBean liveNoticeBean) {
        this.manager = liveNoticeManager;
        this.notice = liveNoticeBean;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    // 滚轴开始
    @Override
    public void onAnimationEnd(Animation animation) {
        // The visible width is the screen width minus 69 dp; it scales both this scroll and the
        // loop duration.
        int width = DensityUtil.screenWidth - DensityUtil.dp(69);
        TranslateAnimation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        // The time grows with text width: 450 px of text over 900 px with displayDuration 5000
        // gives 2500 ms, and empty text gives 0 ms.
        int duration = (int) (LiveNoticeManager.getContentText(manager).getPaint().measureText(notice.content) / width * LiveNoticeManager.getDisplayDuration(manager));
        animation2.setDuration(duration);
        // fillAfter leaves the text shifted until MarqueeLoopListener either restarts the scroll
        // or clears it.
        animation2.setFillAfter(true);
        animation2.setInterpolator(new LinearInterpolator());
        animation2.setAnimationListener(new MarqueeLoopListener(this, width));
        LiveNoticeManager.getContentText(manager).startAnimation(animation2);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
