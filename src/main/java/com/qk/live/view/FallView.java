/*
 * Renders falling particle effects on a transparent SurfaceView placed above other windows. When
 * the surface is created, a loop runs through TaskExecutor.executeTimed. Each frame it clears the
 * canvas and asks each BitmapEffect to draw itself, at about 50 frames per second, until
 * stopDrawing clears running. The caller's thread adds and clears particles while the loop draws
 * them, so every access locks on the list. Touches are never consumed and reach the views
 * underneath.
 */
package com.qk.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapEffect;
import unnamed.TaskExecutor;

public class FallView extends SurfaceView implements SurfaceHolder.Callback {

    public List<BitmapEffect> particles;
    public boolean running;

    public void addParticles(BitmapEffect bitmapEffect, int number, boolean shakeRotation, int width, int height) {
        synchronized (particles) {
            for (int i = 0; i < number; i++) {
                // Each copy shares the template's bitmap, with only width, height and
                // shakeRotation taken from this call; a number of 0 or less adds nothing.
                particles.add(new BitmapEffect(bitmapEffect.bitmap, width, height, shakeRotation));
            }
        }
    }

    public FallView(Context context) {
        super(context);
        init();
    }

    public FallView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        particles = new ArrayList<>();
        getHolder().addCallback(this);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        startDrawing();
    }


    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
    }

    public void startDrawing() {
        running = true;
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    long startTime = System.currentTimeMillis();
                    Canvas canvas = getHolder().lockCanvas();
                    if (canvas == null) {
                        // A null canvas means the surface cannot be drawn on, and this ends the
                        // loop even while running is still true.
                        return;
                    }
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    synchronized (particles) {
                        if (particles.size() > 0) {
                            for (int i = 0; i < particles.size(); i++) {
                                BitmapEffect bitmapEffect = particles.get(i);
                                bitmapEffect.draw(canvas);
                            }
                        }
                    }
                    getHolder().unlockCanvasAndPost(canvas);
                    long endTime = System.currentTimeMillis();
                    long diffTime = endTime - startTime;
                    // Keep roughly 20 ms per frame
                    if (diffTime < 20) {
                        try {
                            // Sleeps out the rest of a 20 ms frame: a frame that took 8 ms waits
                            // 12 ms, while one taking 20 ms or more starts the next frame at once.
                            Thread.sleep(20 - diffTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    public void stopDrawing() {
        // Clearing running lets the loop exit after its current frame. The list is cleared under
        // the same lock the loop draws under, so a frame never sees it half-cleared.
        running = false;
        synchronized (particles) {
            particles.clear();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
