/*
 * Plays the middle stage of the gift-31 effect. When the entry animation ends, it runs the frame
 * sequence on the gift image and schedules Gift31ScaleRunnable for when the frames run out. It
 * also holds the gift, message, callback and views that the later stage objects read back through
 * it.
 */
package com.qk.live.room.anim;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.qk.live.R;
import com.qk.live.room.msg.LiveEffectMsg;

import unnamed.EffectCallback;
import unnamed.FrameAnimator;
import unnamed.ImageUtils;

public class Gift31AnimListener implements Animation.AnimationListener {
    public final LiveAnimBigGift gift;
    public final ImageView giftImage;
    public final LiveEffectMsg msg;
    public final EffectCallback callback;
    public final View giftView;

    public Gift31AnimListener(LiveAnimBigGift gift, ImageView giftImage, LiveEffectMsg msg, EffectCallback callback, View giftView) {
        this.gift = gift;
        this.giftImage = giftImage;
        this.msg = msg;
        this.callback = callback;
        this.giftView = giftView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ImageUtils.setImageResourceOrBitmap(giftImage, R.drawable.live_ic_big_gift_31_0);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The delay is the frame count times the 100 ms per frame given to the player, so 26
        // frames give 2600 ms before the exit stage starts.
        FrameAnimator.play(giftImage, LiveAnimBigGift.BIG_GIFT_31, 100, 0);
        gift.postDelayed( LiveAnimBigGift.BIG_GIFT_31.length * 100, new Gift31ScaleRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
