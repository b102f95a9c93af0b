/*
 * Ends a repeated marquee: after the last loop it clears the content text and fades the banner
 * out. There is no tail delay here, unlike the single-pass path.
 */
package unnamed;

import android.view.animation.Animation;

public class ResetAfterScrollListener implements Animation.AnimationListener {

    public final MarqueeLoopListener loopListener;

    public ResetAfterScrollListener(MarqueeLoopListener marqueeLoopListener) {
        this.loopListener = marqueeLoopListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        LiveNoticeManager.getContentText(loopListener.startListener.manager).setText("");
        LiveNoticeManager.hideNotice(loopListener.startListener.manager);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
