/*
 * Draws a horizontal time ruler with mm:ss labels and short ticks along the bottom edge, where the
 * center of the view shows the time in groupOffsetMs. setGroupOffsetMs stores the offset and
 * forces a redraw. Each onDraw reads the current millisecond-to-pixel scale from AudioConfig. It
 * recomputes the number of seconds between ticks only when AudioConfig.scale has changed since the
 * last draw.
 */
package com.qk.audiotool.v1;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.qk.audiotool.R;

import unnamed.AudioConfig;
import unnamed.ContextDensityUtil;
import unnamed.LogUtil;

public class TimeAxisView extends View {
    public final String tag = TimeAxisView.class.getSimpleName();

    /**
     * 画笔
     */
    public Paint paint;
    /**
     * 时间轴背景颜色
     */
    public int groupColor;
    /**
     * 时间位置与时间轴的间距
     */
    public int textMargin;
    /**
     * 尺子线高，越长线就越长
     */
    public int tickLength;


    /**
     * 宽度
     */
    public int totalWidth;

    /***
     * 每个点代表多少秒,这样可以减少一次绘制的个数
     */
    public int secondsPerDot = 1;
    public Context context;
    public float msToPixelScale;

    public float zoomScale = 0;
    public TimeAxisView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
        paint.setColor(0xff656570);
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setTextSize(ContextDensityUtil.dpToPx(context, 9));
        paint.setStyle(Paint.Style.FILL);

        groupColor = context.getResources().getColor(R.color.audio_tool_waveform_group);
        textMargin = ContextDensityUtil.dpToPx(context, 5);
        tickLength = ContextDensityUtil.dpToPx(context, 3);
        ContextDensityUtil.dpToPx(context, 2);
        // Width in pixels of 20 steps of 4dp, used below to choose the tick spacing.
        totalWidth = ContextDensityUtil.dpToPx(context, 4) * 20;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = getMeasuredWidth();
        msToPixelScale = AudioConfig.getMsToPixelScale(context);
        int startMillisecond = groupOffsetMs;
        canvas.drawColor(groupColor);
        LogUtil.print(tag, "TimeAxis onDraw startMillisecond " + startMillisecond);
        //计算每个刻度之间的毫秒数，考虑每一个组
        if (zoomScale != AudioConfig.scale) {
            zoomScale = AudioConfig.scale;
            this.secondsPerDot = 1;
            float pix = 20 * AudioConfig.getPixelScale(context);
            // For example, totalWidth 240 and pix 60 give count 4, so secondsPerDot becomes 5; a
            // count of 0 or 1 keeps it at 1.
            int count = (int) (totalWidth / pix);
            if (secondsPerDot < count) {
                secondsPerDot += count;
            }
        }
        LogUtil.log(tag, "TimeAxis onDraw mSecondsPerDot " + secondsPerDot);


        // Ticks cover at most one hour.
        for (int sec = 0; sec <= 60 * 60; sec += secondsPerDot) {
            //当前刻度的偏移量
            float distance = (sec * 1000 - startMillisecond) * msToPixelScale + viewWidth / 2;
            if (distance < 0) {
                continue;
            }
            // Positions only grow as sec grows, so the first tick past the right edge ends the
            // loop.
            if (distance > viewWidth) {
                break;
            }
            // Minutes do not wrap, so 3600 seconds shows as 60:00.
            String text = String.format("%02d:%02d", sec / 60, sec % 60);
            // Centers the label on its tick, with the baseline textMargin above the bottom.
            canvas.drawText(text, distance - 0.5f * paint.measureText(text), getHeight() - textMargin, paint);
            //画线
            canvas.drawLine(distance, getHeight() - tickLength, distance, getHeight(), paint);
        }

        //画底线
        canvas.drawLine(0, getHeight(), getWidth(), getHeight(), paint);

    }

    public int groupOffsetMs;

    /**
     * 移动了多少毫秒
     *
     * @param offsetMs 偏移多少毫秒
     */
    public void setGroupOffsetMs(int offsetMs) {
        groupOffsetMs = offsetMs;
        invalidate();
    }
}
