/*
 * Draws a circular track with a progress arc on top, sized from the view width. setProgress turns
 * a percentage into degrees and redraws. setProgressAnim animates from the last target to the new
 * one with an ObjectAnimator on the "progress" property, which calls setProgress on each frame, so
 * the animated values are percentages too. onDraw sweeps the arc by the stored degree value.
 */
package com.qk.live.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import unnamed.DensityUtil;

public class LiveCircleVolume  extends View{

    public int trackColor = Color.parseColor("#00000000");//背景环的颜色
    public float strokeWidth = DensityUtil.dpToPx( 2);//画笔宽度
    public int color = Color.parseColor("#FFA500");//画笔颜色
    public Paint paint;
    public float progress;
    public RectF arcRect;
    public float lastProgress = 0f;

    public float getProgress() {
        return progress;
    }

    public LiveCircleVolume(Context context) {
        this(context, null);
    }

    public LiveCircleVolume(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveCircleVolume(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        paint = new Paint();
        arcRect = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int center = width / 2;
        // Pulling the radius in by half the stroke keeps the stroke inside the view; only the
        // width is read, so it sets both axes.
        float radius = center - strokeWidth / 2;
        // 绘制内部背景
        paint.setColor(trackColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // 反锯齿
        paint.setAntiAlias(true);
        //设置画笔为圆角类型。
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawCircle(center, center, radius, paint);

        // 绘制进度
        paint.setColor(color);
        arcRect.set(center - radius, center - radius, center + radius, center + radius);

        // Android measures angles clockwise from three o'clock, so 90 starts the arc at six
        // o'clock; progress is already in degrees here.
        canvas.drawArc(arcRect, 90, progress, false, paint);

    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setProgress(float value) {
        // Percent to degrees: 25 becomes 90 and 100 becomes a full 360.
        this.progress = value * 360 / 100;// 求出进度条
        invalidate();
    }

    public void setProgressAnim(float value) {
        // The negated test also rejects NaN, since NaN fails every comparison.
        if(!(value>=0)){
            return;
        }
        this.progress = value;
        // Both old and new values are zero, so there is nothing to animate.
        if(value==0&&lastProgress==0){
            return;
        }
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator anim = ObjectAnimator.ofFloat(LiveCircleVolume.this,
                "progress", lastProgress, value
        );
        anim.setDuration(500);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        set.playTogether(anim);
        set.start();
        // The stored target becomes the start value of the next animation.
        lastProgress = value;
    }
}
