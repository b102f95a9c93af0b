/*
 * Paints a TextView over a diagonal gradient and cuts semicircles into its left and right ends,
 * giving a pill shape. initAttributes reads the two colors and builds the paints. onSizeChanged
 * makes a gradient shader for the current size. draw renders gradient and text into an offscreen
 * bitmap, erases the four corners, then copies the bitmap out. The size fields are set inside draw
 * just before the corner methods read them.
 */
package com.qk.audiotool;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 控制顶部和底部出现圆角的TextView
 */
public class TwoSemiCircleView extends TextView {

    /**
     * Example: height 40 and width 200 give radius 20, so the ends become semicircles centred at
     * (20,20) and (180,20).
     */
    public int viewHeight;
    public int viewWidth;
    public int radius;
    public int beginColor = 0xffffffff;
    public int endColor = 0xff000000;
    public Paint gradientPaint; // 用于绘制带渐变效果的画笔
    public Paint maskPaint; // 用于绘制圆角路径的画笔

    public TwoSemiCircleView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public TwoSemiCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public TwoSemiCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Erases the area between the corner and a quarter circle. The path runs along the two edges,
     * then arcTo goes from 90 degrees, the bottom point of the circle's box, to 180, its left
     * point, and close returns to the start.
     */
    public final void drawBottomLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, viewHeight - radius);
        path.lineTo(0, viewHeight);
        path.lineTo(radius, viewHeight);

        RectF bottomLeftCircle = new RectF(0, viewHeight - radius * 2, radius * 2, viewHeight);// 左下角圆形的矩形位置对象
        path.arcTo(bottomLeftCircle, 90, 90); // (圆角所在的矩形对象, 圆角的起始位置角度, 画圆角的角度)
        path.close();

        canvas.drawPath(path, maskPaint);
    }

    /**
     * Top-left: the arc starts at -90, the top point, and sweeps counterclockwise to 180, the left
     * point.
     */
    public final void drawTopLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, radius);
        path.lineTo(0, 0);
        path.lineTo(radius, 0);

        RectF leftCircle = new RectF(0, 0, radius * 2, radius * 2); // 左上角圆形的矩形位置对象
        path.arcTo(leftCircle, -90, -90); // (圆角所在的矩形对象, 圆角的起始位置角度, 画圆角的角度)
        path.close();

        canvas.drawPath(path, maskPaint);
    }

    /**
     * Bottom-right: the arc starts at 0, the right point, and sweeps clockwise to 90, the bottom
     * point.
     */
    public final void drawBottomRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(viewWidth - radius, viewHeight);
        path.lineTo(viewWidth, viewHeight);
        path.lineTo(viewWidth, viewHeight - radius);

        RectF circle = new RectF(viewWidth - radius * 2, viewHeight - radius * 2 ,viewWidth, viewHeight); // 右下角圆形的矩形位置对象
        path.arcTo(circle, 0, 90); // (圆角所在的矩形对象, 圆角的起始位置角度, 画圆角的角度)
        path.close();

        canvas.drawPath(path, maskPaint);
    }


    /**
     * Top-right: the arc starts at -90, the top point, and sweeps clockwise to 0, the right point.
     */
    public final void drawTopRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(viewWidth, radius);
        path.lineTo(viewWidth, 0);
        path.lineTo(viewWidth - radius, 0);

        RectF circle = new RectF(viewWidth - radius * 2, 0 ,viewWidth, radius * 2); // 右上角圆形的矩形位置对象
        path.arcTo(circle, -90, 90); // (圆角所在的矩形对象, 圆角的起始位置角度, 画圆角的角度)
        path.close();

        canvas.drawPath(path, maskPaint);
    }
    
    @Override
    public void draw(Canvas canvas) {
        // Erasing happens on this bitmap, so the cleared corners affect only this view's own
        // pixels.
        Bitmap maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cacheCanvas = new Canvas(maskBitmap);

        // 绘制一个矩形在bitmap上
        cacheCanvas.drawRect(0, 0, getWidth(), getHeight(), gradientPaint);

        // 调用父视图的draw方法（绘制文字内容在bitmap上）
        super.draw(cacheCanvas);
        radius = getHeight() / 2;
        viewHeight = getHeight();
        viewWidth = getWidth();
        drawTopLeftCorner(cacheCanvas);
        drawTopRightCorner(cacheCanvas);

        drawBottomLeftCorner(cacheCanvas);
        drawBottomRightCorner(cacheCanvas);
        // 把剪掉四个圆角后的bitmap绘制到画布上
        canvas.drawBitmap(maskBitmap, 0, 0, gradientPaint);
        maskBitmap.recycle();
    }

    /**
     * Runs from each constructor, so the colors and paints exist before onSizeChanged needs them;
     * without attrs the white and black defaults stay.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GradientColor);
            beginColor = a.getColor(R.styleable.GradientColor_beginColor, 0xffffffff);
            endColor = a.getColor(R.styleable.GradientColor_endColor, 0xff000000);
            // 在使用TypedArray对象完了之后, 一定要调用recycle()方法
            // 因为TypedArray内部会缓存数组, 方便重复使用, 为了节约资源, 需要系统回收它
            a.recycle();
        }
        maskPaint = new Paint();
        // Under DST_OUT only the source alpha counts, so this opaque paint clears covered pixels
        // fully.
        maskPaint.setColor(0xffffffff); // 用于绘制圆角路径的颜色
        maskPaint.setAntiAlias(true); // 设置抗锯齿
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT)); // 设置从目标画布上剪掉源图像
        gradientPaint = new Paint(); // 创建一个带有渐变效果的颜色的画笔
        gradientPaint.setXfermode(null); // 设置不裁剪, 直接覆盖
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The gradient spans from (0,0) to the bottom-right corner; until the first size change
        // gradientPaint has no shader.
        super.onSizeChanged(w, h, oldw, oldh);
        // 在视图尺寸改变的时候, 创建一个新的渐变着色器, 用于重新给画笔设置渐变颜色
        // 创建一个渐变着色器
        Shader gradient = new LinearGradient(0, 0, getWidth(), getHeight(),
                beginColor, endColor, Shader.TileMode.CLAMP);
        gradientPaint.setShader(gradient); // 为画笔设置着色器
    }
}
