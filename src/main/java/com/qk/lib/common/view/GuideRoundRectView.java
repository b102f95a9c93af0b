/*
 * Dims this layout with a background colour and clears a rounded rectangle over the target view's
 * bounds, through an offscreen bitmap and an erasing paint. setTarget sets the target, the default
 * colour and the corner radii. setHighlight on its own keeps the radii already stored, which start
 * at 0 and so give square corners. The hole is worked out from the target's current bounds on
 * every draw, so it follows the target when it moves.
 */
package com.qk.lib.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class GuideRoundRectView extends FrameLayout {

    private View target;

    private Paint paint;

    private Bitmap bitmap;
    private Canvas canvas;

    private int backgroundColor;
    /**
     * Corner radii in pixels, passed straight to drawRoundRect.
     */
    private float cornerRadiusX;
    private float cornerRadiusY;

    public GuideRoundRectView(Context context) {
        super(context);
    }

    public GuideRoundRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTarget(View view, float rx, float ry) {
        setHighlight(view, -1);
        // The radii are set after setHighlight, which does not touch them.
        cornerRadiusX = rx;
        cornerRadiusY = ry;
    }

    public void setHighlightView(View view, float rx, float ry) {
        setTarget(view, rx, ry);
    }

    /**
     * @param backgroundColor 背景颜色
     */
    public void setHighlight(View target, int backgroundColor) {
        this.target = target;
        this.backgroundColor = backgroundColor == -1 ? 0x80000000 : backgroundColor;
        paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.canvas == null) {
            // Made once, at the measured size of the first draw, and never resized.
            bitmap = Bitmap.createBitmap(this.getMeasuredWidth(), this.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            this.canvas = new Canvas(bitmap);
        }

        // 不清除可能会对后面的圆角矩形部分造成影响
        bitmap.eraseColor(Color.TRANSPARENT);

        // 空心部分绘制Color.TRANSPARENT颜色
        this.canvas.drawColor(backgroundColor);

        // The target's left, top, right and bottom are relative to its own parent, and are used
        // here as this view's coordinates.
        RectF rect = new RectF(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
        // 绘制圆角矩形
        this.canvas.drawRoundRect(rect, cornerRadiusX, cornerRadiusY, paint);

        // 该bitmap用于绘制除去圆角矩形部分的整体
        canvas.drawBitmap(bitmap, 0, 0, null);

        // Redraws every three seconds, picking up any change in the target's bounds.
        postInvalidateDelayed(3000);
    }
}
