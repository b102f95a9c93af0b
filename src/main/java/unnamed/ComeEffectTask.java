/*
 * Runs on a worker to load one arrival's background SVGA and wait for the parser's answer. It
 * starts decodeFromURL with a ComeEffectParseCallback that shares this task, then polls the
 * finished flag once a second. Only the first finish() caller among the callback, the timeout
 * below and the exception handler acts; the others see false.
 */
package unnamed;

import com.opensource.svgaplayer.SVGAParser;

import java.net.URL;

public class ComeEffectTask implements Runnable {
    public final LiveEffectManager owner;
    /**
     * Set under finish()'s lock but read without it by the polling loop, hence volatile.
     */
    public volatile boolean finished;
    public final ChatMessage chat;

    public ComeEffectTask(LiveEffectManager owner, ChatMessage chat) {
        this.owner = owner;
        this.chat = chat;
    }

    /**
     * Sets finished, and is true only for the first caller, so one side handles the outcome.
     */
    public synchronized boolean finish() {
        if (this.finished) {
            return false;
        }
        this.finished = true;
        return true;
    }

    @Override
    public void run() {
        LogBuffer log = new LogBuffer();

        try {
            log.logError("showComeEffectSvgaAnim", "load url " + this.chat.bgSvgaUrl);
            SVGAParser parser = new SVGAParser(LiveEffectManager.getActivity(this.owner));
            URL url = new URL(this.chat.bgSvgaUrl);
            parser.decodeFromURL(url, new ComeEffectParseCallback(this, log));
            long start = System.currentTimeMillis();

            // Waits up to 20 s for the parser to report back
            while (!this.finished && System.currentTimeMillis() - start < 20000L) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Still unclaimed after the wait means no parser answer within 20 s: the slot is freed
            // and the next arrival requested.
            if (finish()) {
                LiveEffectManager.setComeShowing(this.owner, false);
                this.owner.showComeEffect(null);
                log.logInfo("showComeEffectSvgaAnim", "overtime");
                log.flush("showComeEffectSvgaAnim");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A malformed URL or a parser setup error lands here and frees the slot the same way.
            if (finish()) {
                LiveEffectManager.setComeShowing(this.owner, false);
                this.owner.showComeEffect(null);
                log.append("Exception " + e.toString());
                log.flush("showComeEffectSvgaAnim");
            }
        }

    }
}
