/*
 * Draws rings that expand from the view's centre as a repeating ripple. The radii and alphas lists
 * run in parallel, with one entry per ring and the oldest first. Each onDraw draws every ring,
 * then grows and fades it. It starts a new ring once the newest is halfway out, drops the oldest
 * at six, and schedules the next frame after delayMillis, so the view keeps animating for as long
 * as it is drawn.
 */
package com.qk.lib.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.qk.lib.common.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;

public class SpreadView extends View {

    // 起始半径
    public int startRadius = 40;

    // 半径每次延展的长度
    public int spreadDistance = 5;

    // 最大半径
    public int maxRadius = 80;

    public float centerX;
    public float centerY;

    /**
     * Frame interval in milliseconds for the redraw loop in onDraw.
     */
    public int delayMillis = 33;

    public List<Integer> radii = new ArrayList<>();
    public List<Integer> alphas = new ArrayList<>();

    public Paint centerPaint;
    public Paint spreadPaint;

    // 透明度每次递减alphaStep
    public int alphaStep = 0;

    // 整个动画过程递减的次数
    public int stepCount = 0;

    public SpreadView(Context context) {
        this(context, null, 0);
    }

    public SpreadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpreadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpreadView, defStyleAttr, 0);
        startRadius = typedArray.getDimensionPixelSize(R.styleable.SpreadView_spread_radius, startRadius);
        maxRadius = typedArray.getDimensionPixelSize(R.styleable.SpreadView_spread_max_radius, maxRadius);
        int centerColor = typedArray.getColor(R.styleable.SpreadView_spread_center_color, ContextCompat.getColor(context, R.color.common_title_menu_view_left));
        int spreadColor = typedArray.getColor(R.styleable.SpreadView_spread_spread_color, ContextCompat.getColor(context, R.color.common_title_menu_view_left));
        spreadDistance = typedArray.getDimensionPixelSize(R.styleable.SpreadView_spread_distance, spreadDistance);
        delayMillis = typedArray.getInt(R.styleable.SpreadView_spread_delay_milliseconds, delayMillis);
        typedArray.recycle();

        centerPaint = new Paint();
        centerPaint.setColor(centerColor);
        centerPaint.setAntiAlias(true);
        centerPaint.setStyle(Paint.Style.STROKE);
        alphas.add(255);
        radii.add(startRadius);

        spreadPaint = new Paint();
        spreadPaint.setAntiAlias(true);
        spreadPaint.setAlpha(255);
        spreadPaint.setColor(spreadColor);
        spreadPaint.setStyle(Paint.Style.STROKE);
        spreadPaint.setStrokeWidth(DensityUtil.dp(1.0F));

        // Example with start 40, max 80 and distance 5: stepCount is 8 and alphaStep is 255/8 =
        // 31. A distance of 0 leaves both at 0, so rings neither grow nor fade.
        if (spreadDistance > 0) stepCount = (maxRadius - startRadius) / spreadDistance;
        if (stepCount > 0) alphaStep = 255 / stepCount;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < radii.size(); i++) {
            int alpha = alphas.get(i);
            spreadPaint.setAlpha(alpha);
            int radius = radii.get(i);
            canvas.drawCircle(centerX, centerY, radius, spreadPaint);
            // A ring stops changing once its radius exceeds maxRadius; alpha is floored at 1, so
            // stepping never takes it to zero or below.
            if (alpha > 0 && radius <= maxRadius) {
                alpha = alpha - alphaStep;
                if (alpha <= 0) alpha = 1;
                alphas.set(i, alpha);
                radius = radius + spreadDistance;
                radii.set(i, radius);
            }
        }

        // The threshold is the midpoint between start and max: 60 with the example values, which a
        // ring starting at 40 reaches after four frames.
        if (radii.get(radii.size() - 1) >= maxRadius - (maxRadius - startRadius) / 2) {
            radii.add(startRadius);
            alphas.add(255);
        }
        // Removing the oldest ring at six leaves at most five rings to draw.
        if (radii.size() >= 6) {
            alphas.remove(0);
            radii.remove(0);
        }

        postInvalidateDelayed(delayMillis);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer halves: a 101-pixel width puts the centre at 50.
        centerX = w / 2;
        centerY = h / 2;
    }
}
