/*
 * A ViewPager whose swiping can be switched off. While slideDisabled is set, both touch hooks skip
 * the pager logic and report the event as unhandled. Any IllegalArgumentException thrown by the
 * pager's own touch handling is logged and swallowed.
 */
package com.qk.lib.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {

    public boolean slideDisabled;

    public MyViewPager(@NonNull Context context) {
        super(context);
    }

    public MyViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (!slideDisabled) {
                return super.onInterceptTouchEvent(ev);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Reached when sliding is disabled or the pager threw, so the event is left unconsumed for
        // the parent.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if (!slideDisabled) {
                return super.onTouchEvent(ev);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setCanSlide(boolean canSlide) {
        this.slideDisabled = !canSlide;
    }

}
