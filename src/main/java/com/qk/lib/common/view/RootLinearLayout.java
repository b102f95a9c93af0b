/*
 * A LinearLayout root whose children can be cut off from touches. The activity given to
 * setActivity, together with the view's context, is passed to TouchHelper.allowsTouch each time an
 * event is intercepted, and that call decides whether the event passes on.
 */
package com.qk.lib.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.qk.lib.common.base.BaseActivity;

import unnamed.ActivityAware;
import unnamed.TouchHelper;

public class RootLinearLayout extends LinearLayout implements ActivityAware {

    public BaseActivity activity;

    public RootLinearLayout(Context context) {
        super(context);
    }

    public RootLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RootLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A true return takes the rest of the gesture away from the children and sends it to this
        // layout's own onTouchEvent.
        if (!TouchHelper.allowsTouch(activity, getContext())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
