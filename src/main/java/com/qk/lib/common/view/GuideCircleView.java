/*
 * Dims this layout with a background colour and clears a circular hole over a target view, for a
 * guide overlay. setHighlight stores the target, colour, radius and offsets and builds a paint
 * that erases. onDraw fills an offscreen bitmap the size of the view with the colour, erases the
 * circle from it, and copies the bitmap onto the view. The view then asks to be redrawn three
 * seconds later.
 */
package com.qk.lib.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class GuideCircleView extends FrameLayout {

    private View target;
    private int centerX;
    private int centerY;

    private Paint paint;

    private Bitmap bitmap;
    private Canvas canvas;

    private int backgroundColor;
    /**
     * True once the centre has been worked out; setHighlight clears it, so the next draw works the
     * centre out again.
     */
    private boolean centerComputed;
    private float radius;
    private int offsetX;
    private int offsetY;


    public GuideCircleView(Context context) {
        super(context);
    }

    public GuideCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTarget(View view) {
        setHighlight(view, -1, -1, 0, 0);
    }

    /**
     * @param backgroundColor 背景颜色
     */
    public void setHighlight(View target, int backgroundColor, int radius, int offsetX, int offsetY) {
        this.target = target;
        // -1 selects the default 0x80000000, which is half-transparent black. Because of this,
        // opaque white, which is also -1 as an int, cannot be requested.
        this.backgroundColor = backgroundColor == -1 ? 0x80000000 : backgroundColor;
        this.radius = radius;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.centerComputed = false;

        paint = new Paint();
        // CLEAR makes the circle erase the bitmap's pixels to transparent instead of painting over
        // them.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.canvas == null) {
            // The bitmap is made once, at the measured size of the first draw, and is never
            // resized; that size must be non-zero for createBitmap.
            bitmap = Bitmap.createBitmap(this.getMeasuredWidth(), this.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            this.canvas = new Canvas(bitmap);
        }
        // The centre is fixed on the first draw after setHighlight, so later moves of the target
        // do not move the hole. The target's left and top are relative to its own parent.
        if (!centerComputed) {
            centerComputed = true;
            centerX = target.getLeft() + target.getWidth() / 2 + offsetX;
            centerY = target.getTop() + target.getHeight() / 2 + offsetY;
        }
        // A radius of -1 becomes half the target's larger side, by integer division, and that
        // value is kept. A 200 x 80 target gives radius 100; if it sits at left 40, top 100, the
        // centre is (140, 140).
        if (radius == -1) {
            radius = (target.getWidth() > target.getHeight() ? target.getWidth() : target.getHeight()) / 2;
        }
        // 不清除可能会对后面的圆形部分造成影响
        bitmap.eraseColor(Color.TRANSPARENT);

        // 空心部分绘制Color.TRANSPARENT颜色
        this.canvas.drawColor(backgroundColor);

        this.canvas.drawCircle(centerX, centerY, radius, paint);

        // 该bitmap用于绘制除去圆形部分的整体
        canvas.drawBitmap(bitmap, 0, 0, null);

        // Each draw schedules the next one three seconds later, so the overlay keeps redrawing
        // while it is shown.
        postInvalidateDelayed(3000);
    }
}
