/*
 * Drives the entrance of the box result dialog. When the dialog appears, the callback is told and
 * the optional icon animation starts. Over 200 ms, boxView fades in while it grows from a quarter
 * of its size to full size. A single result releases boxView's tag at once. Otherwise up to ten
 * cards collapse one after another, each handing off to a BoxAnimationListener that reveals it,
 * and a BoxResetTagTask is posted to clear the tag after the sequence. The view arrays are indexed
 * in parallel with dialogTask.results.
 */
package com.qk.live.room;

import android.content.DialogInterface;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.ImageUtils;

/**
 * 开奖弹窗显示监听：播放弹出动画，多个开奖结果时依次播放翻转动画。
 */
public class BoxShowListener implements DialogInterface.OnShowListener {
    public final BoxResultDialogTask dialogTask;
    public final ImageView iconView;
    public final View boxView;
    public final TextView[] nameViews;
    public final View[] coverViews;
    public final View[] itemViews;

    public BoxShowListener(BoxResultDialogTask dialogTask, ImageView iconView, View boxView, TextView[] nameViews, View[] coverViews, View[] itemViews) {
        this.dialogTask = dialogTask;
        this.iconView = iconView;
        this.boxView = boxView;
        this.nameViews = nameViews;
        this.coverViews = coverViews;
        this.itemViews = itemViews;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (dialogTask.openTask.callback != null) {
            dialogTask.openTask.callback.onShow();
        }
        if (iconView != null) {
            ImageUtils.startAnimation(iconView);
        }
        AnimationSet transAnim = new AnimationSet(true);
        AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.25f, 1.0f, 0.25f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        transAnim.addAnimation(alphaAnim);
        transAnim.addAnimation(scaleAnimation);
        transAnim.setDuration(200);
        transAnim.setInterpolator(new LinearInterpolator());
        boxView.setVisibility(View.VISIBLE);
        boxView.startAnimation(transAnim);
        // The tag is cleared at once only for exactly one result. Zero results take the other
        // branch, which animates no card and posts the reset after 200 ms.
        if (dialogTask.results.size() == 1) {
            boxView.setTag(null);
        } else {
            // 最多播放10个翻转动画
            int itemInt = 10;
            if (dialogTask.results.size() < 10) {
                itemInt = dialogTask.results.size();
            }
            // Card i starts collapsing after i*200 ms and stays collapsed through fillAfter until
            // its listener swaps in the name and widens it again. With 3 results the collapses end
            // at 200, 400 and 600 ms. itemViews must hold at least itemInt entries.
            for (int index = 0; index < itemInt; ++index) {
                ScaleAnimation animScale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.ABSOLUTE, 0.0f);
                animScale.setDuration(200L);
                animScale.setStartOffset(index * 200);
                animScale.setFillAfter(true);
                animScale.setAnimationListener(new BoxAnimationListener(this, index));
                itemViews[index].startAnimation(animScale);
            }
            // The delay is itemInt*200+200 ms. For 3 results that is 800 ms, when the last card's
            // 200 ms reopen, which starts at 600 ms, ends. For 15 results it is capped at 2200 ms.
            dialogTask.openTask.modeView.postDelayed(new BoxResetTagTask(this), (itemInt * 200 + 200));
        }
    }
}
