/*
 * Clears boxView's tag when run; BoxShowListener posts it with a delay so the tag drops only after
 * the last card has flipped.
 */
package com.qk.live.room;

/**
 * 开奖动画结束后清除开奖视图的tag，恢复按钮点击。
 */
public class BoxResetTagTask implements Runnable {
    public final BoxShowListener showListener;

    public BoxResetTagTask(BoxShowListener showListener) {
        this.showListener = showListener;
    }

    @Override
    public void run() {
        showListener.boxView.setTag(null);
    }
}
