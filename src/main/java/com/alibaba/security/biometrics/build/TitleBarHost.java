/*
 * Base FrameLayout for page views. It leaves titleBarWidget null for subclasses to set.
 */
package com.alibaba.security.biometrics.build;

import android.content.Context;
import android.widget.FrameLayout;

import com.alibaba.security.biometrics.logic.view.widget.TitleBarWidget;

/**
 * A page view with a title bar.
 */
public abstract class TitleBarHost extends FrameLayout {
    public TitleBarWidget titleBarWidget;

    public TitleBarHost(Context context) {
        super(context);
    }
}
