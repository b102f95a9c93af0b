/*
 * Draws a square progress widget. A thick arc in secondColor sits under a thinner ring whose arc
 * in firstColor shows the progress. Progress is stored on a scale where 10000 is full.
 * setProgressWithAnimation sets a target, and each onDraw moves firstCur toward it by the elapsed
 * time, redrawing every 10 ms until it arrives. A call made during an animation only stores
 * pendingProgress, which runs when the current animation ends. Both arcs start at 3 o'clock and
 * span at most 312 degrees.
 */
package com.qk.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DensityUtil;
import unnamed.LogUtil;
import unnamed.TimeUtil;

public class LuckyDrawCircleProgressBar extends View {
    public final String tag = getClass().getSimpleName();

    public long deltaTime;
    /**
     * 画笔
     */
    public Paint paint;
    /**
     * Full scale of firstCur; it matches the 10000 scale used by setProgressWithAnimation.
     */
    public long firstMax = 10 * 1000;
    public long firstCur = 0;
    public long firstCurTarget = 0;
    public long firstDelta = 0;
    public long secondMax = 10 * 1000;
    public long pendingProgress;

    public int secondMaxInt = 10 * 1000;
    /**
     * Equal to secondMaxInt, so the outer arc is drawn at its full 312 degrees.
     */
    public int secondCur = 10 * 1000;


    /**
     * 圆环宽度
     */
    public int circleWidth = DensityUtil.dp2px(6);
    public int arcWidth = DensityUtil.dp2px(12);
    /**
     * 背景颜色
     */
    public int circleBgColor = 0;
    public int firstColor = 0xFFFFD600;

    public int secondColor = 0xFF4A008E;
    public boolean isDelayed;
    /**
     * disTm adds up animation time, lastMs is the last frame timestamp and stepTms is the planned
     * duration of the animation.
     */
    public long disTm, lastMs, stepTms;

    public LuckyDrawCircleProgressBar(Context context) {
        this(context, null);
    }

    public LuckyDrawCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyDrawCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(circleWidth);// 设置圆环的宽度
        paint.setStrokeCap(Paint.Cap.ROUND);// 定义线段断电形状为圆头
    }

    /**
     * 共二层背景.
     * 第一层 普通进度条.
     */
    public final void drawProgress(Canvas canvas, int centre, int radius) {

        // Drawn first on a radius arcWidth inside the view edge, so the ring and progress arc
        // paint over it.
        drawSecondArc(canvas, centre, centre - arcWidth);

        paint.setStrokeWidth(circleWidth);
        paint.setShader(null);
        paint.setColor(circleBgColor);
        // Full background ring under the progress arc, drawn with the ring stroke width reset
        // after the outer arc.
        canvas.drawCircle(centre, centre, radius, paint);

        if (firstCur > 0 && firstColor != 0) {
            RectF oval = new RectF(centre - radius, centre - radius,
                    centre + radius, centre + radius);
            paint.setColor(firstColor);
            // Example: firstCur 5000 gives 156 degrees.
            canvas.drawArc(oval, 0F, firstCur * 312F / firstMax, false, paint);
        }
    }

    public final void drawSecondArc(Canvas canvas, int centre, int radius) {
        paint.setStrokeWidth(arcWidth);
        if (secondCur > 0 && secondColor != 0) {
            RectF oval = new RectF(centre - radius, centre - radius,
                    centre + radius, centre + radius);
            paint.setColor(secondColor);
            canvas.drawArc(oval, 0F, secondCur * 312F / secondMaxInt, false, paint);
        }
    }

    /**
     * 设置进度，以动画方式推进
     */
    public void setProgressWithAnimation(long progress, long max) {
        // Locks on the class, so instances share one lock, since onDraw calls back into this
        // method.
        synchronized (LuckyDrawCircleProgressBar.class) {
            if (progress > max) {
                progress = max;
            }
            LogUtil.log(tag, "setFirstProgressSlip_progress:" + progress + "  mIsDelayed:" + isDelayed);
            if (!isDelayed) {
                isDelayed = !isDelayed;
                // Scales to 10000. Example: progress 3 of max 10 gives 3000.
                firstCurTarget = progress * 10000 / max;
                pendingProgress = firstCurTarget;
                if (firstCurTarget <= firstCur) {
                    // A target at or below the current value restarts from 0, so the arc always
                    // grows forward.
                    firstCur = 0;
                }
                firstDelta = firstCurTarget - firstCur;
                disTm = 0;
                // A full-scale move takes 2000 ms. Example: delta 3000 takes 600 ms; the minimum
                // of 1 keeps the division in onDraw off zero.
                stepTms = Math.max(1, firstDelta * 2000 / 10000);
                lastMs = TimeUtil.currentTimeMillis();
                postInvalidateDelayed(10);
            } else {
                // Stored already on the 10000 scale, so the later replay passes secondMax of 10000
                // and the value is unchanged.
                pendingProgress = progress * 10000 / max;
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isDelayed) {
            try {
                deltaTime = TimeUtil.currentTimeMillis() - lastMs;
                lastMs = TimeUtil.currentTimeMillis();
                if (deltaTime > 0) {
                    disTm += deltaTime;
                    // Moves by the elapsed share of the duration. Example: delta 3000, stepTms 600
                    // and a 16 ms frame add 80.
                    firstCur += deltaTime * firstDelta / stepTms;
                }
                LogUtil.log(tag, "disTms:" + deltaTime + "   firstCur:" + firstCur
                        + "   firstCurTarget:" + firstCurTarget);
                if (firstCur >= firstCurTarget) {
                    // Clamps the overshoot of the last frame to the exact target.
                    firstCur = firstCurTarget;
                    isDelayed = false;
                    if (pendingProgress != firstCurTarget) {
                        // Starts the pending request once the current animation has ended.
                        setProgressWithAnimation(pendingProgress, secondMax);
                    }
                    LogUtil.log(tag, "firstCurChange:" + pendingProgress + "  mIsDelayed:" + isDelayed);
                } else {
                    postInvalidateDelayed(10);
                }

            } catch (Exception e) {
                // Any failure ends the animation; the ring is still drawn below.
                isDelayed = false;
            }
        }
        int centre = getWidth() / 2;// 获取圆心的x坐标
        int subWidth = circleWidth + DensityUtil.dp2px(6);
        // The ring sits circleWidth plus 6 dp inside the centre distance, leaving room for the
        // outer arc.
        int radius = centre - subWidth;// 半径

        drawProgress(canvas, centre, radius);

        LogUtil.log(tag, "onDraw:" + firstCur + "  firstMax:" + firstMax + " mIsDelayed:" + isDelayed);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        //获得一个边长
        int top = Math.min(width, height);
        //定义视图为正方形
        setMeasuredDimension(top, top);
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
        // While animating, the 10 ms redraw loop already shows the new colour.
        if (!isDelayed) {
            postInvalidate();
        }
    }

    public void setSecondColor(int secondColor) {
        this.secondColor = secondColor;
        if (!isDelayed) {
            postInvalidate();
        }
    }

}
