/*
 * A view that fills or strokes a pie slice. Callers set its bounding square, angles and colour
 * through the public fields, and nothing is drawn until setStyle supplies a paint style.
 */
package com.qk.lib.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class SectorView extends View {

    public float startAngle;// 起始角度
    public float sweepAngle;// 扇形角度
    public float left; // 扇形左边
    public float top;// 扇形顶边
    public float radius;//　半径
    public int color;// 填充颜色

    public Paint.Style style;
    public SectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SectorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SectorView(Context context) {
        super(context);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (style == null) {
            return;
        }


        // The arc's bounds form a square of side 2*radius with its top-left corner at (left, top).
        // useCenter true joins both ends to the centre, which makes a wedge. Angles run clockwise
        // in degrees from 3 o'clock, so startAngle -90 with sweepAngle 90 draws the quarter from
        // 12 to 3 o'clock.
        RectF rect = new RectF(left, top, left + radius*2, top + radius*2);
        Paint p = new Paint();
        p.setColor(color);
        p.setStyle(style);
        p.setAntiAlias(true); // 设置画笔的锯齿效果
        canvas.drawArc(rect,startAngle,sweepAngle,true,p);
    }

    public void setStyle(Paint.Style style) {
        this.style = style;
    }
}
