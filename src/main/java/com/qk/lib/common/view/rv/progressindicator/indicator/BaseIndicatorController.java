package com.qk.lib.common.view.rv.progressindicator.indicator;

import android.animation.Animator;
import android.view.View;

import java.util.List;

/**
 * Drives a loading indicator's animation and redraws the view it is drawn in on each frame.
 */
public abstract class BaseIndicatorController {

    private View target;

    public void setTarget(View target) {
        this.target = target;
    }

    public void postInvalidate() {
        if (target != null) {
            target.postInvalidate();
        }
    }

    public abstract List<Animator> createAnimation();
}
