/*
 * Watches the SVGA playback started by SvgaParseCallback, acting only when playback ends. It then
 * hides the layout, stops the view and passes the message to checkBigEffectFinish. That call may
 * start the effect again for the next count or report onFinish(true).
 */
package com.qk.live.room.anim;

import android.view.View;

import com.opensource.svgaplayer.SVGACallback;

public class SvgaPlayCallback implements SVGACallback {
    public final SvgaParseCallback parseCallback;

    public SvgaPlayCallback(SvgaParseCallback parseCallback) {
        this.parseCallback = parseCallback;
    }

    @Override
    public void onStep(int frame, double percentage) {

    }

    @Override
    public void onFinished() {
        parseCallback.loadTask.gift.vEffectSvga.setVisibility(View.GONE);
        try {
            parseCallback.loadTask.svgaView.stopAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SvgaLoadTask loadTask = parseCallback.loadTask;
        loadTask.gift.checkBigEffectFinish(loadTask.msg, loadTask.callback);
        parseCallback.logBuffer.logError("showBigGiftSvgaAnim", "onComplete onFinished");
        parseCallback.logBuffer.flush("showBigGiftSvgaAnim");
    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onPause() {

    }
}
