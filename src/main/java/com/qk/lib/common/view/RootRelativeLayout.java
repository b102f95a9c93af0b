/*
 * A RelativeLayout root that can stop touches from reaching its children. It keeps the activity
 * given through setActivity. On every interception it lets TouchHelper.allowsTouch decide, from
 * that activity and the context, whether dispatch continues normally.
 */
package com.qk.lib.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.qk.lib.common.base.BaseActivity;

import unnamed.ActivityAware;
import unnamed.TouchHelper;

public class RootRelativeLayout extends RelativeLayout implements ActivityAware {

    public BaseActivity activity;

    public RootRelativeLayout(Context context) {
        super(context);
    }

    public RootRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RootRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true keeps this gesture from every child and routes it to this layout's own
        // onTouchEvent.
        if (!TouchHelper.allowsTouch(activity, getContext())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
