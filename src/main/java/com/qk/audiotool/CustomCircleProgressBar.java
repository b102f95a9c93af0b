/*
 * Draws a ring progress indicator: a faint full circle with a yellow arc over it, whose sweep
 * follows progress, which is held within 0 to 100.
 */
package com.qk.audiotool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度（0~100）
 */
public class CustomCircleProgressBar extends View {
    public int progress;
    public Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF rect = new RectF();

    public CustomCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 2 dp converted to pixels and is shared by both paints.
        float stroke = 2 * context.getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(0xFFFFD600);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, so 150 becomes 100; invalidate then schedules a redraw.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting the oval by half the stroke keeps the ring's outer edge inside the view.
        float half = backPaint.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(rect, 0, 360, false, backPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise; progress 25 gives a 90 degree arc.
        canvas.drawArc(rect, -90, 360f * progress / 100, false, progressPaint);
    }
}
