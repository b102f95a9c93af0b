/*
 * Sizes the pager to the height of one chosen child rather than the height its parent offers;
 * setMeasureChildIndex picks that child and requests a new layout.
 */
package com.qk.lib.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import unnamed.DensityUtil;

/**
 * viewPage高度自适应
 */
public class WrapContentViewPager extends ViewPager {
    public int measureChildIndex = 0;      // 控制哪个child控制viewPage高度

    public WrapContentViewPager(Context context) {
        super(context);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置用哪个控制高度
     */
    public void setMeasureChildIndex(int index) {
        measureChildIndex = index;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The child is measured with unlimited height, and the result is imposed as an exact
        // height. A height of 0 falls back to 300dp; with no child, or on an exception, the
        // incoming spec is used unchanged.
        View childAt = null;
        try {
            childAt = getChildAt(measureChildIndex);
            if (null != childAt) {
                childAt.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = childAt.getMeasuredHeight();
                if (h == 0) {
                    h = DensityUtil.dp2px(300.0F);
                }
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
