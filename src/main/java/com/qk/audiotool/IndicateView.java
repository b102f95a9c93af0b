/*
 * Draws a vertical yellow line down the centre of the view, with a dot at its top.
 */
package com.qk.audiotool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录音波形上的播放位置指示线（竖线加顶部圆点）
 */
public class IndicateView extends View {
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFD600);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        // The dot's radius is 4 dp but never more than half the width, so a narrow view still
        // holds the whole circle; its centre sits r below the top so the dot touches the top edge.
        float r = Math.min(getWidth() / 2f, 4 * getResources().getDisplayMetrics().density);
        canvas.drawCircle(cx, r, r, paint);
        canvas.drawLine(cx, r, cx, getHeight(), paint);
    }
}
