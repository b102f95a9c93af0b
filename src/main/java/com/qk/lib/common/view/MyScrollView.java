/*
 * A ScrollView that setScrollable(false) can freeze, and that reports each scroll change to a
 * ScrollViewListener.
 */
package com.qk.lib.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context) {
        super(context);
    }

    private boolean scrollDisabled = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (scrollDisabled) {
            // Returning true claims every touch before the scroll view or its children see it, so
            // taps on children are lost too while scrolling is disabled.
            return true;
        }
        return super.dispatchTouchEvent(ev);

    }

    private ScrollViewListener scrollViewListener;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            // Called after the base class has handled the change, passing the new position and
            // then the old one.
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public void setScrollViewListener(ScrollViewListener observableScrollViewListener) {
        this.scrollViewListener = observableScrollViewListener;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollDisabled = !scrollable;
    }

    public interface ScrollViewListener {
        /**
         * scrollView滚动的监听
         *
         * @param scrollView view
         * @param scrollX    滚动X
         * @param scrollY    滚动Y
         * @param oldScrollX 之前滚动的X
         * @param oldScrollY 之前滚动的Y
         */
        void onScrollChanged(MyScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
