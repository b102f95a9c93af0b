/*
 * Scroll view that hands mostly horizontal drags to its children and reports every finger lift to
 * an optional listener. onInterceptTouchEvent sums the absolute movement since the last DOWN. Once
 * horizontal travel exceeds vertical it declines to intercept; otherwise ScrollView decides.
 */
package com.qk.audiotool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import unnamed.LogUtil;

public class VerticalScrollView extends ScrollView {

    public ClickListener clickListener;
    public VerticalScrollView(Context context) {
        super(context);
    }

    public float lastX;
    public float lastY;
    /**
     * Summed absolute travel per axis since the last DOWN. A drag of (5,2) then (3,6) gives 8 and
     * 8, which is not horizontal-dominant, so ScrollView's own test still runs.
     */
    public float totalDeltaX;
    public float totalDeltaY;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDeltaX = totalDeltaY = 0.0f;
                lastX = ev.getX();
                lastY = ev.getY();
                LogUtil.log("kestrel", "touch_feedback MyScrollView onInterceptTouchEvent DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = ev.getX();
                final float y = ev.getY();
                totalDeltaX += Math.abs(x - lastX);
                totalDeltaY += Math.abs(y - lastY);
                lastX = x;
                lastY = y;
                // 横向滑动更多时不拦截, 交给子视图处理
                if (totalDeltaX > totalDeltaY) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                LogUtil.log("kestrel", "touch_feedback MyScrollView onInterceptTouchEvent UP");
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.log("kestrel", "touch_feedback VerticalScrollView DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.log("kestrel", "touch_feedback VerticalScrollView MOVE");
                break;
            case MotionEvent.ACTION_UP:
                LogUtil.log("kestrel", "touch_feedback VerticalScrollView UP");
                // Fires on every UP that reaches this view, whether or not the finger moved; super
                // still receives the event, so scrolling and flinging finish normally.
                if (clickListener != null) {
                    clickListener.onClick();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                LogUtil.log("kestrel", "touch_feedback VerticalScrollView CANCEL");
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Replaces any previous listener; passing null turns the callback off.
     */
    public void setListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onClick();
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
