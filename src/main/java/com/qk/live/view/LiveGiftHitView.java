/*
 * Draws a gradient arc that shrinks as a countdown runs out, redrawing itself every 20 ms.
 * configure must run first to build the paint and bounds. setTime sets the countdown length, and
 * start records the start time and triggers drawing. Each onDraw works out progress from the time
 * left and draws that share of sweepAngle. It then either schedules the next frame or calls stop,
 * which sets progress to -1 so nothing more is drawn.
 */
package com.qk.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * @description : 送礼物快速点击的环形进度条
 */
public class LiveGiftHitView extends View {
    /**
     * 每20ms 刷新一次
     */
    private static final int TIME_INTERVAL = 20;
 
    public int startAngle, sweepAngle;
    public RectF arcBounds;
    public Paint paint;

    /**
     * -1 hides the arc; 0 to 100 is the percentage of sweepAngle to draw.
     */
    public int progress = -1;
    /**
     * 进度动画时间
     */
    public int duration;
    public long startTime;
 
    public LiveGiftHitView(Context context) {
        super(context);
    }

    public LiveGiftHitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置参数
     * @param startColor 开始颜色
     * @param endColor 结束颜色
     * @param size 布局大小
     * @param padding 内边距
     * @param strokeWidth 环的宽度
     * @param startAngle 开始角度
     * @param sweepAngle 扫过的角度
     */
    public void configure(int startColor, int endColor, int size, int padding,
        int strokeWidth, int startAngle, int sweepAngle) {
        // Insetting by half the stroke keeps the stroke inside the padding: size 100, padding 4
        // and stroke 8 give bounds from 8 to 92.
        arcBounds = new RectF(padding + strokeWidth / 2,
            padding + strokeWidth / 2,
            size - strokeWidth / 2 - padding,
            size - strokeWidth / 2 - padding);
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;

        paint = new Paint();
        //抗锯齿
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        //设置画笔为圆角类型。
        paint.setStrokeCap(Paint.Cap.ROUND);

        //设置渐变类型
        SweepGradient sg = new SweepGradient(size / 2, size / 2, new int[] {startColor, endColor,
            startColor}, null);
        // The colours run start, end, start, so the gradient meets itself without a seam where it
        // wraps round.
        paint.setShader(sg);
    }
 
    /**
     * 启动
     */
    public void start() {
        // 0 only makes onDraw draw. When duration is positive, the real value is recomputed from
        // startTime.
        progress = 0;
        startTime = System.currentTimeMillis();

        invalidate();
    }

    /**
     * 停止
     */
    public void stop() {
        progress = -1;
 
        invalidate();
    }
 
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress >= 0) {
            // With no duration, the value set through setProgress is drawn as is and no further
            // frames are scheduled.
            if (duration > 0) {
                // Share of time remaining: with duration 3000 and 1200 ms elapsed, 1800 * 100 /
                // 3000 = 60.
                progress =
                    (int)(startTime + duration - System.currentTimeMillis()) * 100 / duration;
                if (progress > 100) {
                    progress = 100;
                }
                if (progress < 0) {
                    progress = 0;
                }
            }
 
            canvas.save();
            //画布旋转-90度，使角度从12点钟方向起算
            canvas.rotate(-90, getWidth() / 2, getHeight() / 2);
            // The sweep scales linearly: progress 60 with a sweepAngle of 360 draws 216 degrees.
            int sweepAngle = this.sweepAngle * progress / 100;
            //绘制圆弧，useCenter 为 false 时只画弧线
            canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
            canvas.restore();
 
            if (duration > 0) {
                if (progress <= 0) {
                    // The countdown is over, so stop hides the arc on the next draw.
                    stop();
                } else {
                    // Keeps scheduling frames so the arc keeps shrinking.
                    postInvalidateDelayed(TIME_INTERVAL);
                }
            }
        }
    }
 
    public void setProgress(int progress) {
        this.progress = progress;
 
        invalidate();
    }
 
    public void setTime(int duration) {
        this.duration = duration;
    }
}
