package com.qk.lib.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.DensityUtil;

/**
 * Desc:文字描边
 */
public class StrokeTextView extends AppCompatTextView {

    /**
     * Copy built from the same attributes and drawn beneath this text as its outline: its paint
     * strokes the glyphs, in its own text colour. It has no parent, so it sizes and draws only
     * through the calls below.
     */
    public TextView strokeView = null;

    public StrokeTextView(Context context) {
        super(context);
        strokeView = new TextView(context);
        initStroke();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeView = new TextView(context, attrs);
        initStroke();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokeView = new TextView(context, attrs, defStyle);
        initStroke();
    }

    private void initStroke() {
        strokeView.getPaint().setStyle(Paint.Style.STROKE);
        strokeView.getPaint().setStrokeWidth(DensityUtil.dp2px(1));
    }

    @Override
    public void onDraw(Canvas canvas) {
        CharSequence strokeViewText = strokeView.getText();
        if (strokeViewText == null || !strokeViewText.equals(getText())) {
            strokeView.setText(getText());
        }
        // Drawn first so this view's own text paints over it.
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The copy picks up text changes here, and again in onDraw when no measure pass runs.
        CharSequence strokeViewText = strokeView.getText();

        // 为空 或 不相等时，同步描边的文本
        if (strokeViewText == null || !strokeViewText.equals(getText())) {
            strokeView.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Using the same specs here, and the same bounds in onLayout, keeps both texts aligned.
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Both views share one params object.
        strokeView.setLayoutParams(params);
    }
}
