/*
 * Posted with a 3000 ms delay by MarqueeLoopListener; when it runs, it fades the notice banner out
 * through the owning manager.
 */
package unnamed;

public class HideNoticeTask implements Runnable {

    public final MarqueeLoopListener loopListener;

    public HideNoticeTask(MarqueeLoopListener marqueeLoopListener) {
        this.loopListener = marqueeLoopListener;
    }

    @Override
    public void run() {
        LiveNoticeManager.hideNotice(loopListener.startListener.manager);
    }
}
