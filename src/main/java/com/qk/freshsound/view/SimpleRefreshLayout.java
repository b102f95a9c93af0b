package com.qk.freshsound.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container around the follow page's list; the list itself refreshes when pulled.
 */
public class SimpleRefreshLayout extends FrameLayout {

    public SimpleRefreshLayout(Context context) {
        super(context);
    }

    public SimpleRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
