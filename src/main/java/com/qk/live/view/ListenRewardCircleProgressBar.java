/*
 * Draws a full-circle progress ring whose first-colour arc keeps advancing on its own between
 * updates. setProgress records an elapsed count and a total count, each multiplied by 1000, and
 * starts a redraw loop if none is running. Each onDraw adds the time since the previous frame, as
 * read from TimeUtil.now(), to elapsedMs and recomputes progress as elapsedMs * max / totalMs. It
 * then schedules another frame 20 ms later until progress reaches max. The pro1 value passed in
 * shows only until the first frame that advances time.
 */
package com.qk.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DensityUtil;
import unnamed.TimeUtil;

public class ListenRewardCircleProgressBar extends View {

    public long max = 10000L;//第一颜色进度条最大值
    public long progress = 0L;//第一颜色进度值
    public int secondMax = 1000;//第二颜色进度条最大值
    public int secondProgress = 1000;//第二颜色进度值

    public Paint paint;
    public int circleWidth;//进度条的宽度
    public int circleBgColor;//圆环背景颜色
    public int firstColor;//第一颜色进度颜色
    public int secondColor;//第二颜色进度颜色

    public ListenRewardCircleProgressBar(Context context) {
        this(context, null);
    }

    public ListenRewardCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListenRewardCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circleWidth = DensityUtil.dp2px(1);
        circleBgColor = 0x00000000;
        firstColor = 0xFFFFD600;
        // A secondColor of 0 skips the second arc by default, so only the first-colour arc is
        // drawn.
        secondColor = 0x00000000;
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
        canvas.drawCircle(x, x, y, paint);
        // 画第二颜色的圆弧
        if (secondProgress > 0 && secondColor != 0) {
            RectF oval = new RectF(x - y, x - y, x + y, x
                    + y);
            paint.setColor(secondColor);
            // Angle 0 is three o'clock and sweeps run clockwise; progress 2500 of 10000 sweeps 90
            // degrees, down to six o'clock.
            canvas.drawArc(oval, 0, secondProgress * 360.0F / secondMax, false, paint);
        }
        // 画第一颜色的圆弧
        if (progress > 0 && firstColor != 0) {
            RectF oval = new RectF(x - y, x - y, x + y, x
                    + y);
            paint.setColor(firstColor);
            canvas.drawArc(oval, 0, progress * 360.0F / max, false, paint);
        }

    }

    public long lastFrameTime, frameDelta;
    public long elapsedMs,totalMs;
    public boolean animating;

    /**
     * 设置进度
     */
    public synchronized void setProgress(int pro1, int max, int pro2, int countDown) {
        elapsedMs = pro2 * 1000;
        totalMs = countDown * 1000;

        if (pro1 > max) pro1 = max;
        this.max = max;
        this.progress = pro1;
        // The animating flag keeps repeated calls from starting extra redraw loops; a call during
        // a run only updates the numbers the running loop reads.
        if (!animating) {
            animating = true;
            lastFrameTime = TimeUtil.now();
            postInvalidateDelayed(20);
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (animating) {
            frameDelta = TimeUtil.now() - lastFrameTime;
            lastFrameTime = TimeUtil.now();
            if (frameDelta > 0) {
                elapsedMs += frameDelta;
                // Multiplying before dividing keeps the long result from truncating early.
                // Example: pro2 3, countDown 10 and max 10000 give elapsedMs 3000 and totalMs
                // 10000. After a frame in which TimeUtil.now() advances by 20, progress is 3020 *
                // 10000 / 10000 = 3020.
                progress = elapsedMs * max / totalMs;
            }
            // Reaching max ends the loop and pins the arc at a full circle; a later setProgress
            // starts it again.
            if (progress >= max) {
                progress = max;
                animating = false;
            } else {
                postInvalidateDelayed(20);
            }
        }

        int x = getWidth() / 2;
        // The ring is inset by one stroke width so it stays inside the square view.
        int radius = x - circleWidth;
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
