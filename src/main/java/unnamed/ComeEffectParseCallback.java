/*
 * Receives the result of decoding one arrival's background SVGA and either plays it in the come
 * view or frees the come slot. It shares its ComeEffectTask with the worker waiting in run(), and
 * task.finish() lets only the first of this callback and the worker's timeout or error paths act.
 * On success the SVGA view gets a ComeEffectSvgaCallback and a ComeEffectClickListener, which
 * reach the task and log through this object.
 */
package unnamed;

import android.view.View;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import org.jetbrains.annotations.NotNull;

public class ComeEffectParseCallback implements SVGAParser.ParseCompletion {
    public final ComeEffectTask task;
    public final LogBuffer log;

    public ComeEffectParseCallback(ComeEffectTask task, LogBuffer log) {
        this.task = task;
        this.log = log;
    }

    @Override
    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
        // A false here means the worker already timed out or failed and freed the slot, so the
        // decoded video is dropped.
        if (this.task.finish()) {
            this.log.logError("showComeEffectSvgaAnim", "onComplete");

            try {
                // The content text, set earlier by showComeEffect, becomes a bitmap bound to the
                // SVGA image key "name"; the text view is hidden afterwards, so only its copy
                // inside the animation shows.
                SVGADrawable drawable = new SVGADrawable(videoItem, LiveEffectManager.createImageEntity(LiveEffectManager.getComeContentText(this.task.owner), "name"));
                LiveEffectManager.getComeSvgaView(this.task.owner).setImageDrawable(drawable);
                LiveEffectManager.getComeSvgaView(this.task.owner).setCallback(new ComeEffectSvgaCallback(this));
                LiveEffectManager.getComeSvgaView(this.task.owner).setOnClickListener(new ComeEffectClickListener(this));
                LiveEffectManager.getComeContentText(this.task.owner).setVisibility(View.INVISIBLE);
                LiveEffectManager.getComeBgImage(this.task.owner).setVisibility(View.GONE);
                LiveEffectManager.getComeSvgaView(this.task.owner).setVisibility(View.VISIBLE);
                LiveEffectManager.getComeSvgaView(this.task.owner).startAnimation();
                LiveEffectManager.getComeView(this.task.owner).setVisibility(View.VISIBLE);
            } catch (Exception e) {
                LiveEffectManager.getComeView(this.task.owner).setVisibility(View.GONE);

                try {
                    LiveEffectManager.getComeSvgaView(this.task.owner).stopAnimation();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                e.printStackTrace();
                LiveEffectManager.setComeShowing(this.task.owner, false);
                this.task.owner.showComeEffect(null);
                this.log.append("onComplete Exception " + e.toString());
                this.log.flush("showComeEffectSvgaAnim");
            }
        }

    }

    @Override
    public void onError() {
        LiveEffectManager.getComeView(this.task.owner).setVisibility(View.GONE);
        if (this.task.finish()) {
            LiveEffectManager.setComeShowing(this.task.owner, false);
            this.task.owner.showComeEffect(null);
            this.log.logInfo("showComeEffectSvgaAnim", "onError");
            this.log.flush("showComeEffectSvgaAnim");
        }

    }
}
