/*
 * Draws a row of vertical bars from amplitude data. setData, or its alias updateWaveform, checks
 * the input, scales the first channel to fit maxHeight, fills points with one line per bar and
 * then requests a redraw. onDraw draws whatever points currently hold.
 */
package com.qk.audiotool.v2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import unnamed.DensityUtil;

public class VisualizerView extends View {

    public float[] points;
    public Paint paint = new Paint();

    public float pointSpacing = 0;
    public int pointCount;

    public ArrayList<ArrayList<Float>> channelData;

    public VisualizerView(Context context) {
        super(context);
        initPaint();
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public VisualizerView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint();
    }

    public final void initPaint() {
        paint.setStrokeWidth(10f);
        paint.setAntiAlias(true);
        paint.setColor(0x4cffffff);
    }

    public void updateWaveform(ArrayList<ArrayList<Float>> data, int maxHeight, boolean controlHeight) {
        setData(data, maxHeight, controlHeight);
    }

    public synchronized void setData(ArrayList<ArrayList<Float>> data, int maxHeight, boolean controlHeight) {
        // Needs exactly two channels of equal, nonzero length; otherwise the call returns and the
        // previous bars stay on screen.
        if (data == null || data.size() != 2) {
            return;
        }
        if (data.get(0).size() != data.get(1).size()) {
            return;
        }
        pointCount = data.get(0).size();
        if (pointCount == 0) {
            return;
        }

        channelData = data;

        if (channelData == null) {
            return;
        }
        float height = 0;
        // The peak comes from channel 0 only; channel 1 is used only for the length check.
        for (int i = 0; i < pointCount; i++) {
            if (height < channelData.get(0).get(i)) {
                height = channelData.get(0).get(i);
            }
        }

        float fraction = 1.0f;
        // Scales down only: a peak of 200 with maxHeight 100 gives 0.5, while a peak under
        // maxHeight leaves the bars unscaled.
        if (height > maxHeight) {
            fraction = maxHeight / height;
        }

        // Each bar takes four floats (x0, y0, x1, y1); the array is reused when its size matches.
        if (points == null || points.length != pointCount * 4) {
            points = new float[pointCount * 4];
        }

        // Spacing is set once, from the width at the first call, and kept even if pointCount
        // changes later; if the width is still 0, spacing stays 0 and is tried again on the next
        // call. A width of 600 with 60 points gives spacing 10 and stroke 7, leaving a 3 px gap.
        if (pointSpacing == 0) {
            pointSpacing = (float) getWidth() / pointCount;
            paint.setStrokeWidth(pointSpacing - 3);
        }
        for (int i = 0; i < pointCount; i++) {
            // Centers each bar in its slot; for example, spacing 10 puts bar 2 at x 25.
            float x = pointSpacing * i + pointSpacing / 2;
            points[i * 4] = x;
            // Bars hang from the top edge and grow down to their scaled height, plus
            // DensityUtil.heightOffset when controlHeight is set.
            points[i * 4 + 1] = 0;
            points[i * 4 + 2] = x;
            points[i * 4 + 3] = (controlHeight ? DensityUtil.heightOffset : 0) + channelData.get(0).get(i) * fraction;
        }

        invalidate();
    }

    public void setFftData(byte[] data) {
        pointCount = data.length / 2;
        byte[] ffts = new byte[data.length / 2];
        int j = 0;
        for (int i = 0; i < pointCount; i++) {
            byte rfk = data[j];
            byte ifk = data[j + 1];
            int fftnums = (int) Math.hypot(rfk, ifk);
            ffts[i] = (byte) fftnums;
            j += 2;
        }

        invalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until a setData call has passed its checks.
        if (points == null) {
            return;
        }

        canvas.drawLines(points, paint);
    }
}
