/*
 * A ScrollView meant to sit inside another scroll view, parentScrollView. While it can still
 * scroll in the finger's direction, it asks that parent not to intercept touches; at its top or
 * bottom edge it lets the parent take the drag. lastTouchY carries the previous touch Y from the
 * down event through each move. When parentScrollView is null, every event is handled as in a
 * plain ScrollView.
 */
package com.qk.lib.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/** 可以触发父类MyScrollView的事件   */
public class InnerScrollView extends ScrollView {

    private int lastTouchY;
    private ScrollView parentScrollView;

    public InnerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Content height beyond the visible height, never below 0: a 1200 px child in a 500 px view
     * gives 700.
     */
    private int getScrollRange() {
        int scrollRange = 0;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            scrollRange = Math.max(0, child.getHeight() - (getHeight()));
        }
        return scrollRange;
    }

    /**
     * 设置父布局是否可以滑动
     *
     * @param scroll true 能滑动
     */
    private void setParentScrollAble(boolean scroll) {
        // true lets the parent intercept touches again; false blocks it.
        parentScrollView.requestDisallowInterceptTouchEvent(!scroll);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parentScrollView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        // A down event blocks the parent at once and records the start Y; an up event frees the
        // parent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = (int) ev.getY();
            setParentScrollAble(false);
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            setParentScrollAble(true);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Moves need a child; with none, the height lookup fails.
        View child = getChildAt(0);
        if (parentScrollView == null) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_MOVE) {
            int childMeasuredHeight = child.getMeasuredHeight();
            int height = getMeasuredHeight();
            int scrollHeight = childMeasuredHeight - height;
            int scrollY = getScrollY();
            int y = (int) ev.getY();

            // A finger moving down scrolls toward the top. At the top (scrollY <= 0) the parent
            // gets the drag, and this view declines the event without updating lastTouchY.
            if (lastTouchY < y) {
                if (scrollY <= 0) {
                    // 父类可以滚动
                    setParentScrollAble(true);
                    return false;
                }
                setParentScrollAble(false);
            } else if (lastTouchY > y) {
                if (scrollY >= scrollHeight) {
                    // 父类可以滚动
                    setParentScrollAble(true);
                    return false;
                }
                setParentScrollAble(false);
            }
            lastTouchY = y;
        }
        return super.onTouchEvent(ev);
    }
}
