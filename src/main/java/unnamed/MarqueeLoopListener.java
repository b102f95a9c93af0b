/*
 * Runs after the first scroll of a notice's content. A notice with count above 1 starts a
 * repeating scroll of the text across the banner. Otherwise the text is cleared and the notice
 * ends, after a 3000 ms wait when a tail is shown.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

public class MarqueeLoopListener implements Animation.AnimationListener {

    public final MarqueeStartListener startListener;
    /**
     * The visible text width in pixels from MarqueeStartListener: the screen width minus 69 dp.
     */
    public final int width;

    public MarqueeLoopListener(MarqueeStartListener marqueeStartListener, int width) {
        this.startListener = marqueeStartListener;
        this.width = width;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (startListener.notice.count > 1) {
            // Each pass enters from the parent's right edge and ends one own width to the left, so
            // the text fully crosses the banner. repeatCount counts extra plays, so this runs
            // count - 1 times; with the first scroll, count 3 gives 1 + 2 = 3 passes.
            TranslateAnimation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_SELF, -1,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            //根据文字宽度，计算下一个动画的时间
            int duration = (int) (LiveNoticeManager.getContentText(startListener.manager).getPaint().measureText(startListener.notice.content) /
                    width * LiveNoticeManager.getDisplayDuration(startListener.manager) + LiveNoticeManager.getDisplayDuration(startListener.manager));
            // One displayDuration is added to the scaled text time. For example, 450 px of text
            // over a 900 px width with 5000 ms gives 0.5 * 5000 + 5000 = 7500 ms.
            animation2.setDuration(duration);
            animation2.setFillAfter(false);
            // 动画的回播
            animation2.setRepeatCount(startListener.notice.count - 2);
            animation2.setInterpolator(new LinearInterpolator());
            animation2.setAnimationListener(new ResetAfterScrollListener(this));
            LiveNoticeManager.getContentText(startListener.manager).startAnimation(animation2);
        } else {
            LiveNoticeManager.getContentText(startListener.manager).setText("");
            // Drops the finished first scroll, whose fillAfter kept the text shifted off to the
            // left.
            LiveNoticeManager.getContentText(startListener.manager).clearAnimation();
            if (LiveNoticeManager.getTailText(startListener.manager).getVisibility() == View.VISIBLE) {
                // A visible tail keeps the banner up for 3000 ms before HideNoticeTask fades it
                // out.
                LiveNoticeManager.getLiveModeView(startListener.manager).postDelayed(new HideNoticeTask(this), 3000);
            } else {
                LiveNoticeManager.hideNotice(startListener.manager);
            }

        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
