/*
 * A ScrollView whose height never exceeds 271 dp: it wraps its content up to that limit and
 * scrolls past it.
 */
package com.qk.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import unnamed.DensityUtil;

public class CouponDialogScrollView extends ScrollView {
    public CouponDialogScrollView(Context context) {
        super(context);
    }

    public CouponDialogScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponDialogScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        try {
            // The parent's height spec is replaced here, so a parent limit below 271 dp is not
            // applied; if building the spec throws, the parent's spec is kept.
            int measureHeight = MeasureSpec.makeMeasureSpec(DensityUtil.dp2px(271), MeasureSpec.AT_MOST);
            heightMeasureSpec = measureHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
