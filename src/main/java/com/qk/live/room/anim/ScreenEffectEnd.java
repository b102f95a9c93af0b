/*
 * Ends the falling-bitmap effect: stops drawing, hides the screen view, and lets
 * checkBigEffectFinish repeat the effect or report completion.
 */
package com.qk.live.room.anim;

import android.view.View;

public class ScreenEffectEnd implements Runnable {
    public final ScreenBitmapReady bitmapReady;

    public ScreenEffectEnd(ScreenBitmapReady bitmapReady) {
        this.bitmapReady = bitmapReady;
    }

    @Override
    public void run() {
        bitmapReady.task.gift.vEffectScreen.stopDrawing();
        bitmapReady.task.gift.vEffectScreen.setVisibility(View.GONE);
        bitmapReady.task.gift.checkBigEffectFinish(bitmapReady.task.msg, bitmapReady.task.callback);
    }
}
