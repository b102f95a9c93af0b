/*
 * Stacks a LiveVolumeView ripple and an SVGA animation view and shows one of them based on
 * currentUrl. An empty URL shows the ripple. Any other URL loads the animation through UrlHelper
 * and hides and stops the ripple. start, pause and stop act on whichever one is active, and
 * svgaPlaying keeps the animation from being started or paused twice. If loading fails, currentUrl
 * becomes empty, so later calls drive the ripple, which needs setVolumeSize or setSize first.
 */
package com.qk.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.qk.live.R;

import unnamed.UrlHelper;

public class SVGALiveVolumeView extends RelativeLayout {
    public LiveVolumeView volumeView;
    public SVGAImageView svgaView;

    public SVGALiveVolumeView(Context context) {
        super(context);
        initViews(context);
    }

    public final void initViews(Context context) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        volumeView = new LiveVolumeView(context);
        svgaView = new SVGAImageView(context);
        svgaView.setVisibility(GONE);
        addView(volumeView,layoutParams);
        // Added second, so the animation draws on top of the ripple when both are visible.
        addView(svgaView,layoutParams);
    }

    public void setVolumeSize(int innerSize, int outerSize){
        volumeView.setupFromSize(innerSize,outerSize);
    }

    public String currentUrl;
    public SVGADrawable svgaDrawable;
    public void setUrl(String url) {
        // Only picks a mode; playback waits for start().
        currentUrl = url;
        if (TextUtils.isEmpty(currentUrl)) {//纯音量圆圈
            showVolumeView();
        } else {//SVGA地址
            setSVGAVisibility(currentUrl);
        }
    }

    public UrlHelper.LoadCallback callback = new UrlHelper.LoadCallback() {
        @Override
        public void onComplete(SVGAVideoEntity videoItem) {
            // Tags the view with currentUrl as it is when loading finishes, which can be newer
            // than the URL that was loaded.
            svgaView.setTag(R.id.tag_url_cur, currentUrl);
            svgaDrawable = new SVGADrawable(videoItem);//参数：SVGAVideoEntity
            svgaView.setImageDrawable(svgaDrawable);
        }

        @Override
        public void onError() {
            // 加载失败时退回音量圆圈
            currentUrl = "";
            showVolumeView();
        }
    };

    private void setSVGAVisibility(String url){
        svgaView.setVisibility(VISIBLE);
        svgaView.setScaleType(ImageView.ScaleType.FIT_XY);
        UrlHelper.loadSvga(svgaView, url, true, -1,callback);
        // The ripple is hidden and stopped while the animation is shown.
        volumeView.setVisibility(GONE);
        volumeView.stop();
    }

    public SVGALiveVolumeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public SVGALiveVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }


    public void pause(){
        if(!TextUtils.isEmpty(currentUrl)){
            // Pauses and hides only if start() ran; the loaded data stays, so start() can resume
            // it.
            if(svgaPlaying){
                svgaView.pauseAnimation();//不清除数据
                svgaView.setVisibility(GONE);
                svgaPlaying = false;
            }
        }else{
            volumeView.stop();
        }
    }

    public final void showVolumeView() {
        volumeView.setVisibility(VISIBLE);
        svgaView.setVisibility(GONE);
        svgaView.stopAnimation();
    }

    public boolean svgaPlaying;
    public void start(){
        if(!TextUtils.isEmpty(currentUrl)){
            if(!svgaPlaying) {
                svgaView.setVisibility(VISIBLE);
                svgaView.startAnimation();
                svgaPlaying = true;
            }
        }else{
            volumeView.start();
        }
    }
    public void stop(){
        if(!TextUtils.isEmpty(currentUrl)){
            // Clears the animation through UrlHelper and resets svgaPlaying, so a later start()
            // calls startAnimation again.
            UrlHelper.clearSvga(svgaView);
            svgaPlaying = false;
        }else {
            volumeView.stop();
        }
    }

    /**
     * Same as setVolumeSize.
     */
    public void setSize(int innerSize, int outerSize){ setVolumeSize(innerSize, outerSize); }
}
