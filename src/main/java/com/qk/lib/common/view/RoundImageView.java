/*
 * An image view that paints its drawable clipped to a rounded rectangle instead of using the
 * normal ImageView drawing. On each draw the drawable becomes a bitmap, which is wrapped in a
 * clamped BitmapShader scaled to cover the view and painted with drawRoundRect. The corner radius
 * starts at 5 dp, setRadius changes it, and -1 asks for half the shorter side.
 */
package com.qk.lib.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.DensityUtil;

public class RoundImageView extends AppCompatImageView {
    public Paint paint;
    public Matrix matrix;
    public BitmapShader shader;
    public float radius;

    public RoundImageView(Context context) {
        this(context,null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        radius = DensityUtil.dp(5.0F);
        matrix = new Matrix();
    }

    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable is rendered into a new
     * ARGB_8888 bitmap at its intrinsic size, falling back to the view's size when it reports
     * none, as a ColorDrawable does.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        Bitmap bmp = drawableToBitmap(drawable);
        shader = new BitmapShader(bmp, Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);
        float scale = 1.0f;
        int vWidth = getWidth();
        int vHeight = getHeight();
        int bWidth = bmp.getWidth();
        int bHeight = bmp.getHeight();
        // Scaling runs from the top-left origin, so any overflow is cropped at the right or
        // bottom. For example, a 100x100 bitmap in a 200x100 view gets scale 2, becomes 200x200,
        // and only its upper half shows.
        if (bWidth != vWidth || bHeight != vHeight) {
            // 如果图片的宽或者高与view的宽高不匹配，计算出需要缩放的比例；缩放后的图片的宽高，一定要大于我们view的宽高；所以我们这里取大值；
            scale = Math.max(vWidth * 1.0f / bWidth, vHeight * 1.0f / bHeight);
        }

        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);

        paint.setShader(shader);

        // The halving uses integer division, so a 200x100 view gets radius 50. That value replaces
        // -1, so later draws keep 50 even after a resize.
        if (radius == -1){
            radius = vWidth < vHeight ? (vWidth / 2) : (vHeight / 2);
        }

        canvas.drawRoundRect(new RectF(0,0,getWidth(),getHeight()), radius, radius, paint);
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
