/*
 * A FrameLayout root that can block touches to its children. setActivity stores the owning
 * activity. Before any event is dispatched downward, TouchHelper.allowsTouch is asked, with that
 * activity and the view's context, whether children may receive it.
 */
package com.qk.lib.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qk.lib.common.base.BaseActivity;

import unnamed.ActivityAware;
import unnamed.TouchHelper;

public class RootFrameLayout extends FrameLayout implements ActivityAware {

    public BaseActivity activity;

    public RootFrameLayout(@NonNull Context context) {
        super(context);
    }

    public RootFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RootFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting here means the children get no further events of this gesture. The layout's
        // own onTouchEvent handles them instead.
        if (!TouchHelper.allowsTouch(activity, getContext())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
