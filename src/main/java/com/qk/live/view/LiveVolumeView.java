/*
 * Draws fading concentric circles that grow from startRadius to endRadius. start() adds one
 * radius. Each onDraw grows every radius, drops the oldest once it passes endRadius, adds a new
 * one once the newest has grown by radiusGap, and posts the next frame after 50 ms. setup or
 * setupFromSize must run before start, because onDraw uses the paint. stop() clears running, so
 * the frame loop ends at the next draw.
 */
package com.qk.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;

/**
 * Volume ripple: circles expanding from the inner to the outer radius while running.
 */
public class LiveVolumeView extends View {
    //color
    public int color;
    //Inner circle radius
    public float startRadius;
    //Radius of the outer circle
    public float endRadius;
    /**
     * Radius growth after which a new circle is started
     */
    public float radiusGap;

    //Paint
    public Paint paint;

    public boolean running = false;

    //Radius list
    public List<Float> radiusList = new ArrayList<>();

    /**
     * Milliseconds for a circle to grow from start to end. Each 50 ms frame adds 50 × (end −
     * start) / durationAll.
     */
    public int durationAll;

    public LiveVolumeView(Context context) {
        super(context);
    }

    public LiveVolumeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LiveVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    public void setup(int color, float strokeWidth, float startRadius,float endRadius,float radiusGap,int durationAll){
        this.color = color;
        this.startRadius = startRadius;
        this.endRadius = endRadius;
        this.radiusGap = radiusGap;
        this.durationAll = durationAll;
        paint = new Paint();
        paint.setColor(this.color);
        paint.setAntiAlias(true);
        // A positive stroke gives rings; zero or less gives filled discs.
        if(strokeWidth > 0){
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
        }else{
            paint.setStyle(Paint.Style.FILL);
        }
    }

    public void setupFromSize(int innerSize, int outSize){
        // Sizes are diameters in dp, halved to pixel radii. Example at density 2: 40 and 100 dp
        // give radii 40 and 100 and a gap of 30.
        int startRadius = DensityUtil.dp2px(innerSize) / 2;
        int endRadius = DensityUtil.dp2px(outSize) / 2;
        setup(0x66FFFFFF,0,startRadius,endRadius,(endRadius - startRadius) / 2,1300);
    }

    public void start(){
        if(!running){
            running = true;
            // One seed circle; the others are added in onDraw as it grows.
            radiusList.add(startRadius);
            invalidate();
        }
    }
    public void stop(){
        if(running) {
            running = false;
            // Cleared only after running is false, and onDraw reads the list only while running.
            radiusList.clear();
        }
    }

    //Drawing the expanding circles
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
            if(running) {
            for (int i = 0; i < radiusList.size(); i++) {
                float radius = radiusList.get(i);

                float radiusRatio = (radius - startRadius) / (endRadius - startRadius);
                // Alpha falls linearly from 255 at the inner radius to 0 at the outer radius and
                // replaces the colour's own alpha. Example: radii 40 to 100 and radius 70 give
                // 127.
                int alpha = (int)(255 * (1 - radiusRatio));
                paint.setAlpha(alpha);

                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
                if (radius <= endRadius) {
                    // Example: radii 40 to 100 and 1300 ms give about 2.3 px per frame, about 26
                    // frames per circle.
                    float ad = radius + (50 *(endRadius - startRadius))/ durationAll;
                    radiusList.set(i, ad);
                }
            }

            // Circles are appended, so the largest one is always at index 0.
            if (radiusList.get(0) >= endRadius) {
                radiusList.remove(0);
            }

            // With a gap of 30 px a new circle starts about every 13 frames, so about two are
            // visible at once.
            if(radiusList.get(radiusList.size() - 1) >= startRadius + radiusGap) {
                radiusList.add(startRadius);
            }

            postInvalidateDelayed(50);
        }
    }

}
