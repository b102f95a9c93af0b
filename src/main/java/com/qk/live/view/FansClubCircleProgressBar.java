/*
 * Draws a 270-degree ring gauge with two arcs that share a start angle. The second-colour arc is
 * full by default and acts as the track; the first-colour arc on top shows progress. onMeasure
 * makes the view square at the smaller offered size, and onDraw centres the ring on it. The
 * setters store their values and schedule a redraw.
 */
package com.qk.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DensityUtil;

public class FansClubCircleProgressBar extends View {

    public int max = 1000;//第一颜色进度条最大值
    public int progress = 500;//第一颜色进度值
    public int secondMax = 1000;//第二颜色进度条最大值
    public int secondProgress = 1000;//第二颜色进度值

    public Paint paint;
    public int circleWidth;//进度条的宽度
    public int circleBgColor;//圆环背景颜色
    public int firstColor;//第一颜色进度颜色
    public int secondColor;//第二颜色进度颜色

    public FansClubCircleProgressBar(Context context) {
        this(context, null);
    }

    public FansClubCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FansClubCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circleWidth= DensityUtil.dp2px(5);
        // A zero colour is fully transparent, and for the two arc colours zero also skips drawing
        // that arc.
        circleBgColor = 0x00000000;
        firstColor = 0xFFFF5B92;
        secondColor = 0xFFFFC9DB;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(circleWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 画圆环
     *
     * @param canvas
     */
    public final void drawRing(Canvas canvas, int x, int y) {
        paint.setShader(null);
        //画圆环
        paint.setColor(circleBgColor);
        // x serves as both centre coordinates, which matches the square size set in onMeasure; y
        // is the radius.
        canvas.drawCircle(x, x, y, paint);
        // 画第二颜色的圆弧
        if (secondProgress > 0 && secondColor != 0) {
            RectF oval = new RectF(x - y, x - y, x + y, x
                    + y);
            paint.setColor(secondColor);
            // Angles run clockwise from three o'clock. Starting at -225 and sweeping at most 270
            // leaves a 90-degree gap at the bottom. Progress 500 of 1000 sweeps 135 degrees and
            // ends pointing straight up.
            canvas.drawArc(oval, -225, secondProgress * 270.0F / secondMax, false, paint);
        }
        // 画第一颜色的圆弧
        if (progress > 0 && firstColor != 0) {
            RectF oval = new RectF(x - y, x - y, x + y, x
                    + y);
            paint.setColor(firstColor);
            canvas.drawArc(oval, -225, progress * 270.0F / max, false, paint);
        }

    }

    /**
     * 设置进度
     */
    public void setProgress(int pro1, int max) {
        // Values above max are capped; values of 0 or less hide the first arc through the check in
        // drawRing.
        if (pro1 > max) pro1 = max;
        this.max = max;
        this.progress = pro1;
        postInvalidate();

    }


    @Override
    public void onDraw(Canvas canvas) {
        int x = getWidth() / 2;
        // The inset keeps the stroke inside the view: width 100 with a 15 px stroke gives radius
        // 50 - 15 - 10 = 25.
        int radius = x - circleWidth - 10;
        drawRing(canvas, x, radius);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(Math.min(width, height), Math.min(width, height));
    }

    public void setCircleBgColor(int circleBgColor) {
        this.circleBgColor = circleBgColor;
        postInvalidate();
    }

    public void setCircleWidth(int circleWidth) {
        this.circleWidth = circleWidth;
        paint.setStrokeWidth(circleWidth);
        postInvalidate();
    }

    public void setFirstColor(int firstColor) {
        this.firstColor = firstColor;
        postInvalidate();
    }

    public void setSecondColor(int secondColor) {
        this.secondColor = secondColor;
        postInvalidate();
    }

}
