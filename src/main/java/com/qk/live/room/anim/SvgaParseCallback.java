/*
 * Handles the SVGA parse result for one SvgaLoadTask, acting only if it wins finish() over the
 * task's timeout. On success it builds the drawable, with the user block added as an image entity
 * when a name is set, and starts one play watched by SvgaPlayCallback. On error, a first attempt
 * is retried after 1 s through SvgaRetryRunnable, and a second error reports failure.
 */
package com.qk.live.room.anim;

import android.graphics.Bitmap;
import android.view.View;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.qk.live.R;

import org.jetbrains.annotations.NotNull;

import unnamed.LiveEffectManager;
import unnamed.LogBuffer;

public class SvgaParseCallback implements SVGAParser.ParseCompletion {
    public final SvgaLoadTask loadTask;
    public final LogBuffer logBuffer;
    public final Bitmap headBitmap;
    public final Bitmap desHeadBitmap;

    public SvgaParseCallback(SvgaLoadTask loadTask, LogBuffer logBuffer, Bitmap headBitmap, Bitmap desHeadBitmap) {
        this.loadTask = loadTask;
        this.logBuffer = logBuffer;
        this.headBitmap = headBitmap;
        this.desHeadBitmap = desHeadBitmap;
    }

    @Override
    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
        if (!loadTask.finish()) {
            return;
        }
        logBuffer.logError("showBigGiftSvgaAnim", "onComplete" + (loadTask.firstAttempt ? " first" : " retry"));
        try {
            SVGADrawable drawable;
            if (loadTask.msg.name != null) {
                View vUser = loadTask.gift.vEffectSvga.findViewById(R.id.v_user);
                //先隐藏
                vUser.setVisibility(View.INVISIBLE);
                loadTask.gift.setUserInfo(vUser, loadTask.msg, headBitmap, desHeadBitmap, true);
                drawable = new SVGADrawable(videoItem, LiveEffectManager.createImageEntity(vUser, "name"));
            } else {
                drawable = new SVGADrawable(videoItem);
            }
            loadTask.svgaView.setImageDrawable(drawable);
            loadTask.svgaView.setCallback(new SvgaPlayCallback(this));
            loadTask.svgaView.startAnimation();
            loadTask.gift.vEffectSvga.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            loadTask.gift.vEffectSvga.setVisibility(View.GONE);
            try {
                loadTask.svgaView.stopAnimation();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            loadTask.callback.onFinish(false);
            logBuffer.append("onComplete Exception " + e.toString());
            logBuffer.flush("showBigGiftSvgaAnim");
            e.printStackTrace();
        }
    }

    @Override
    public void onError() {
        // Hidden before the claim check, so an error arriving after a timeout still leaves the
        // layout hidden.
        loadTask.gift.vEffectSvga.setVisibility(View.GONE);
        if (!loadTask.finish()) {
            return;
        }
        if (loadTask.firstAttempt) {
            // The retry runs as a new SvgaLoadTask with firstAttempt false; the caller hears
            // nothing now and gets its result from the retry.
            loadTask.gift.postDelayed(1000, new SvgaRetryRunnable(this));
            logBuffer.logInfo("showBigGiftSvgaAnim", "onError retry");
        } else {
            loadTask.callback.onFinish(false);
            logBuffer.logInfo("showBigGiftSvgaAnim", "onError over");
        }
        logBuffer.flush("showBigGiftSvgaAnim");
    }
}
