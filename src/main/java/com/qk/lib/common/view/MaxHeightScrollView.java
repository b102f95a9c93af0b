/*
 * A ScrollView whose height is capped at maxHeight. The cap comes from the maxHeight attribute, or
 * defaults to DensityUtil.screenHeight / 2.
 */
package com.qk.lib.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.qk.lib.common.R;

import unnamed.DensityUtil;

public class MaxHeightScrollView extends ScrollView {

    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonMaxHeightScrollView);
        maxHeight = array.getDimensionPixelSize(R.styleable.CommonMaxHeightScrollView_maxHeight, DensityUtil.screenHeight / 2);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced, not combined. The view is measured AT_MOST
        // maxHeight, so it wraps short content and scrolls past the cap, even where the parent
        // allowed less height or required an exact one.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
