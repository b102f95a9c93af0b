package com.qk.lib.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that also reports two gestures on its rows: a tap, and a sideways slide to the left
 * (the list itself keeps its own scrolling).
 */
public class BetterGesturesRecyclerView extends RecyclerView {

    public interface SlideListener {
        void onSlide();

        void onClick();
    }

    private SlideListener slideListener;
    private final GestureDetector gestureDetector;

    public BetterGesturesRecyclerView(Context context) {
        this(context, null);
    }

    public BetterGesturesRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (slideListener != null) {
                    slideListener.onClick();
                }
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling counts as a slide when it runs more to the left than up or down.
                if (slideListener != null && e1 != null && velocityX < 0 && Math.abs(velocityX) > Math.abs(velocityY)
                        && e1.getX() - e2.getX() > getWidth() / 5f) {
                    slideListener.onSlide();
                }
                return false;
            }
        });
    }

    public void setSlideListener(SlideListener listener) {
        this.slideListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
