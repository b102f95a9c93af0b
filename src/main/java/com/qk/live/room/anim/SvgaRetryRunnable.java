/*
 * Runs 1 s after a first failed SVGA parse and restarts the SVGA path with firstAttempt false, so
 * it cannot lead to another retry.
 */
package com.qk.live.room.anim;

public class SvgaRetryRunnable implements Runnable {
    public final SvgaParseCallback parseCallback;

    public SvgaRetryRunnable(SvgaParseCallback parseCallback) {
        this.parseCallback = parseCallback;
    }

    @Override
    public void run() {
        SvgaLoadTask loadTask = parseCallback.loadTask;
        loadTask.gift.showBigGiftSvgaAnim(loadTask.msg, loadTask.callback, false);
    }
}
