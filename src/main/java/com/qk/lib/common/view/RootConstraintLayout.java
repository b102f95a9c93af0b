/*
 * A ConstraintLayout used as a screen root that can cut off touches to everything inside it. The
 * owning activity arrives through setActivity. On each intercepted event, TouchHelper.allowsTouch
 * decides from that activity and the view's context whether events may pass down to the children
 * as usual.
 */
package com.qk.lib.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qk.lib.common.base.BaseActivity;

import unnamed.ActivityAware;
import unnamed.TouchHelper;

public class RootConstraintLayout extends ConstraintLayout implements ActivityAware {

    public BaseActivity activity;

    public RootConstraintLayout(Context context) {
        super(context);
    }

    public RootConstraintLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RootConstraintLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true steals the gesture, so children never receive it and it goes to this
        // layout's own onTouchEvent.
        if (!TouchHelper.allowsTouch(activity, getContext())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
