/*
 * Prepares one SVGA load and waits for it. It loads and circle-crops the sender and receiver
 * heads, starts SVGAParser.decodeFromURL with a SvgaParseCallback, then polls on its own thread
 * for up to 20 s. Whichever of the parse callback, the timeout or an exception first claims the
 * task through finish() is the only one that goes on.
 */
package com.qk.live.room.anim;

import android.graphics.Bitmap;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.qk.live.room.msg.LiveEffectMsg;

import java.net.URL;

import unnamed.EffectCallback;
import unnamed.ImageUtils;
import unnamed.LogBuffer;

public class SvgaLoadTask implements Runnable {
    public final LiveAnimBigGift gift;
    public final LiveEffectMsg msg;
    public final boolean firstAttempt;
    public final SVGAImageView svgaView;
    public final EffectCallback callback;

    /**
     * Set once by finish(); volatile so the polling loop sees a claim made from another thread.
     */
    public volatile boolean finished;

    /**
     * Sets finished and returns true for the first caller only, so just one side reports.
     */
    public synchronized boolean finish() {
        if (finished) {
            return false;
        }
        finished = true;
        return true;
    }

    public SvgaLoadTask(LiveAnimBigGift gift, LiveEffectMsg msg,
                        boolean firstAttempt, SVGAImageView svgaView, EffectCallback callback) {
        this.gift = gift;
        this.msg = msg;
        this.firstAttempt = firstAttempt;
        this.svgaView = svgaView;
        this.callback = callback;
    }

    @Override
    public void run() {
        final LogBuffer logBuffer = new LogBuffer();
        try {
            final Bitmap bitmapHead;
            final Bitmap bitmapDesHead;
            logBuffer.logError("showBigGiftSvgaAnim", "load head");
            // A missing head gives null, which setUserInfo handles by loading msg.head itself or
            // by leaving the receiver head unchanged.
            Bitmap bigTemp = ImageUtils.getBitmapScaled(msg.head);
            if (bigTemp != null)
                bitmapHead = ImageUtils.toCircleBitmap(bigTemp);
            else
                bitmapHead = null;
            bigTemp = ImageUtils.getBitmapScaled(msg.desHead);
            if (bigTemp != null)
                bitmapDesHead = ImageUtils.toCircleBitmap(bigTemp);
            else
                bitmapDesHead = null;
            logBuffer.logError("showBigGiftSvgaAnim", "load url " + msg.svgaUrl);
            SVGAParser parser = new SVGAParser(gift.mActivity);
            URL url = new URL(msg.svgaUrl);
            parser.decodeFromURL(url, new SvgaParseCallback(this, logBuffer, bitmapHead, bitmapDesHead));
            long startTime = System.currentTimeMillis();
            // Polls in 1 s steps, so a claim is seen up to a second late; a completion at 3.2 s
            // ends the wait after the fourth sleep. An interrupt is printed and the wait goes on.
            while (!finished && System.currentTimeMillis() - startTime < 20000) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // finish() fails here when the parse callback already claimed the task, so only a real
            // timeout reports.
            if (finish()) {
                callback.onFinish(false);
                logBuffer.logInfo("showBigGiftSvgaAnim", "overtime");
                logBuffer.flush("showBigGiftSvgaAnim");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (finish()) {
                callback.onFinish(false);
                logBuffer.append("Exception " + e.toString());
                logBuffer.flush("showBigGiftSvgaAnim");
            }
        }
    }
}
