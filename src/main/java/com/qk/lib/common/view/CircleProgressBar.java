/*
 * updateProgress stores the values and requests a redraw. onDraw then draws a full faint ring and,
 * over it, an arc whose sweep is progress's share of the total. One oval is reused on every draw.
 */
package com.qk.lib.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DensityUtil;

/**
 * A ring that fills clockwise from the top as progress runs towards its total.
 */
public class CircleProgressBar extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private long progress;
    private long max;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = DensityUtil.dp(2);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(stroke);
        backgroundPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(0xFFFF5A5F);
    }

    /**
     * A total of 0 or less shows an empty ring.
     */
    public void updateProgress(long progress, long max) {
        this.progress = progress;
        this.max = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke so that the stroke lies wholly inside the view
        // instead of being clipped at its edges.
        float half = backgroundPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, backgroundPaint);
        if (max > 0) {
            // Progress above the total is capped, so the arc never exceeds a full turn; e.g. 30 of
            // 120 sweeps 90 degrees, and 150 of 120 sweeps 360.
            float sweep = 360f * Math.min(progress, max) / max;
            // 0 degrees is at three o'clock, so starting at -90 puts the start of the arc at the
            // top.
            canvas.drawArc(oval, -90, sweep, false, progressPaint);
        }
    }
}
