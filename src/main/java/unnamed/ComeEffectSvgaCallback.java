/*
 * Ends an arrival SVGA: when playback finishes it logs, hides the come view, stops the SVGA view,
 * clears comeShowing and calls showComeEffect(null) so the next queued arrival starts; the other
 * callbacks do nothing.
 */
package unnamed;

import android.view.View;

import com.opensource.svgaplayer.SVGACallback;

public class ComeEffectSvgaCallback implements SVGACallback {
    public final ComeEffectParseCallback parent;

    public ComeEffectSvgaCallback(ComeEffectParseCallback parent) {
        this.parent = parent;
    }
    @Override
    public void onPause() {
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int i, double v) {
    }

    @Override
    public void onFinished() {
        this.parent.log.logError("showComeEffectSvgaAnim", "onComplete onFinished");
        LiveEffectManager.getComeView(this.parent.task.owner).setVisibility(View.GONE);

        try {
            // A failing stop is only printed, so the slot below is still freed.
            LiveEffectManager.getComeSvgaView(this.parent.task.owner).stopAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LiveEffectManager.setComeShowing(this.parent.task.owner, false);
        this.parent.task.owner.showComeEffect(null);
    }
}
