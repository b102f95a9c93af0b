/*
 * A container that shows a URL either as an SVGA animation or as a still image loaded through
 * Fresco. It holds one full-size child of each kind and makes only one of them visible. loadImage
 * picks the child from the URL. The SVGA path loads asynchronously through UrlHelper and, on
 * completion, keeps the built drawable so resumeSvga can restart it later. releaseResources clears
 * both children.
 */
package com.qk.lib.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;

import unnamed.ImageUtils;
import unnamed.UrlHelper;

public class SVGAFrescoView extends RelativeLayout {
    public SimpleDraweeView imageView;
    public SVGAImageView svgaImageView;
    public SVGADrawable svgaDrawable;
    public String url;

    public SVGAFrescoView(Context context) {
        super(context);
        initViews(context);
    }

    public SVGAFrescoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SVGAFrescoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        // Both children start GONE, so nothing shows until the first load.
        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        imageView = new SimpleDraweeView(context);
        imageView.setVisibility(GONE);
        svgaImageView = new SVGAImageView(context);
        svgaImageView.setVisibility(GONE);

        addView(imageView, params);
        addView(svgaImageView, params);

    }

    public void loadImage(String url, ImageView.ScaleType scaleType) {
        this.url = url;
        if (UrlHelper.isSvgaUrl(url)) {
            // The animation child is made visible before its content arrives. Playback starts only
            // in loadCallback.onComplete.
            setSVGAVisibility(url);
            svgaImageView.setScaleType(scaleType);
        } else {
            showFrescoView();
            ImageUtils.displayWithScaleType(imageView, url, ImageUtils.toFrescoScaleType(scaleType));
        }
    }

    /**
     * A single callback is shared by every SVGA load. On success the drawable is stored in
     * svgaDrawable and playback starts. On error only url is cleared, so any earlier svgaDrawable
     * stays available to resumeSvga.
     */
    public UrlHelper.LoadCallback loadCallback = new UrlHelper.LoadCallback() {
        @Override
        public void onComplete(SVGAVideoEntity videoItem) {
            svgaDrawable = new SVGADrawable(videoItem);
            svgaImageView.setImageDrawable(svgaDrawable);
            svgaImageView.startAnimation();
        }

        @Override
        public void onError() {
            url = "";
        }
    };

    public final void showFrescoView() {
        imageView.setVisibility(VISIBLE);
        svgaImageView.setVisibility(GONE);
    }

    private void setSVGAVisibility(final String svga) {
        svgaImageView.setVisibility(VISIBLE);
        UrlHelper.loadSvga(svgaImageView, svga, true, -1, loadCallback);
        imageView.setVisibility(GONE);
    }

    /**
     * Replays the last successfully loaded animation. It does nothing until an SVGA load has
     * completed.
     */
    public void resumeSvga(){
        if (svgaDrawable != null){
            svgaImageView.setImageDrawable(svgaDrawable);
            svgaImageView.startAnimation();
        }
    }

    public void releaseResources(){
        UrlHelper.clearSvga(svgaImageView);
        ImageUtils.clearImageDrawable(imageView);
    }

    /**
     * Does exactly what loadImage does.
     */
    public void load(String url, ImageView.ScaleType scaleType) {
        loadImage(url, scaleType);
    }
}
