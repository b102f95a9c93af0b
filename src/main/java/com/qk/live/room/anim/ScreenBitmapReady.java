/*
 * Runs on the UI thread with the bitmap loaded by ScreenEffectTask. A null bitmap reports failure;
 * otherwise the screen view gets 36 falling copies, and ScreenEffectEnd is scheduled to stop them
 * after 9 s.
 */
package com.qk.live.room.anim;

import android.graphics.Bitmap;
import android.view.View;

import unnamed.BitmapEffect;
import unnamed.DensityUtil;

public class ScreenBitmapReady implements Runnable {
    public final ScreenEffectTask task;
    public final Bitmap screenBitmap;

    public ScreenBitmapReady(ScreenEffectTask task, Bitmap screenBitmap) {
        this.task = task;
        this.screenBitmap = screenBitmap;
    }

    @Override
    public void run() {
        if (screenBitmap == null) {
            task.callback.onFinish(false);
        } else {
            //屏幕内下落的礼物
            int fallViewHeightRange = (int) (DensityUtil.screenHeight * 0.75f);
            BitmapEffect.BitmapEffectBuilder builder = new BitmapEffect.BitmapEffectBuilder(screenBitmap, task.msg.screenDirection);
            builder.setSize(DensityUtil.dp2px(87.5f), DensityUtil.dp2px(60), true);
            builder.setSpeed((float) (DensityUtil.screenHeight + fallViewHeightRange) / 450, true);
            // Scale is relative to a 720 px-wide screen, so 1080 px gives 1.5.
            builder.setScale(DensityUtil.screenWidth / 720f, true);

            BitmapEffect giftBitMap = builder.build();

            task.gift.vEffectScreen.addParticles(giftBitMap, 36, false, DensityUtil.screenWidth, fallViewHeightRange);
            task.gift.vEffectScreen.startDrawing();
            task.gift.vEffectScreen.setVisibility(View.VISIBLE);
            //9s后结束效果隐藏该View
            task.gift.postDelayed( 9000, new ScreenEffectEnd(this));
        }
    }
}
