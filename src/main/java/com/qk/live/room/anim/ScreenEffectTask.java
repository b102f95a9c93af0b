/*
 * Loads the screen-effect bitmap on a TaskExecutor thread and posts it to ScreenBitmapReady
 * through the mode view; ScreenBitmapReady handles a null result.
 */
package com.qk.live.room.anim;

import android.graphics.Bitmap;

import com.qk.live.room.msg.LiveEffectMsg;

import unnamed.EffectCallback;
import unnamed.ImageUtils;

public class ScreenEffectTask implements Runnable {
    public final LiveAnimBigGift gift;
    public final LiveEffectMsg msg;
    public final EffectCallback callback;

    public ScreenEffectTask(LiveAnimBigGift gift, LiveEffectMsg msg, EffectCallback callback) {
        this.gift = gift;
        this.msg = msg;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap = ImageUtils.getBitmapScaled(msg.screenIcon);
            gift.post(new ScreenBitmapReady(this, bitmap));
        } catch (Exception e) {
            // A load error reports failure from this task's own thread, without going through the
            // UI thread.
            callback.onFinish(false);
            e.printStackTrace();
        }
    }
}
