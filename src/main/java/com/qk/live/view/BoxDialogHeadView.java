/*
 * Masks its children with a bitmap shape. The children are drawn into an offscreen layer one
 * screen wide and 36 dp tall. The mask bitmap is then drawn over them in DST_IN mode, so only the
 * parts under its opaque pixels stay visible.
 */
package com.qk.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qk.live.R;

import unnamed.DensityUtil;
import unnamed.LogUtil;

public class BoxDialogHeadView extends LinearLayout {
    public BoxDialogHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        Paint mPaint = new Paint();
        // The layer bounds limit the result: anything the children draw below 36 dp or past the
        // screen width is cut off.
        canvas.saveLayer(0, 0, DensityUtil.screenWidth, DensityUtil.dp2px(36), mPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        mPaint.setAntiAlias(true);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.live_dialog_box_head_xfermode);
        LogUtil.e("BoxDialogHeadView","devuser "+bitmap.getWidth()+" / "+bitmap.getHeight()+" / "+DensityUtil.screenWidth);
        Matrix matrix = new Matrix();
        // The mask is scaled evenly to the screen width; a 540 px wide bitmap on a 1080 px screen
        // gets scale 2 on both axes, so its height doubles too.
        float scale = (float) DensityUtil.screenWidth / bitmap.getWidth();
        matrix.setScale(scale, scale);
        canvas.drawBitmap(bitmap, matrix, mPaint);
        mPaint.setXfermode(null);
        canvas.restore();
    }

    public BoxDialogHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
