/*
 * Finishes the reveal of one result card once its collapse animation ends: it writes the result
 * name in bold, hides the card's cover and widens the card back open over 200 ms. BoxShowListener
 * creates one of these for each card index, and it reads every view array and the result list
 * through that listener's fields.
 */
package com.qk.live.room;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 单个开奖项翻转动画结束监听：显示名称，隐藏遮罩，再翻回卡片。
 */
public class BoxAnimationListener implements Animation.AnimationListener {
    public final BoxShowListener showListener;
    /**
     * Index used in nameViews, coverViews, itemViews and dialogTask.results alike, so all four
     * must have an entry at it.
     */
    public final int position;

    public BoxAnimationListener(BoxShowListener showListener, int position) {
        this.showListener = showListener;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Any failure, such as an index beyond one of the arrays or the result list, is printed
        // and swallowed, and the card then stays collapsed.
        try {
            showListener.nameViews[position].setText(showListener.dialogTask.results.get(position).name);
            showListener.nameViews[position].getPaint().setFakeBoldText(true);
            showListener.coverViews[position].setVisibility(View.GONE);
            // Scales X from 0 to 1 about the view's horizontal centre and its top edge, so the
            // card flips back open. fillAfter false leaves no transform afterwards.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.ABSOLUTE, 0.0f);
            scaleAnimation.setDuration(200L);
            scaleAnimation.setFillAfter(false);
            showListener.itemViews[position].startAnimation(scaleAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
