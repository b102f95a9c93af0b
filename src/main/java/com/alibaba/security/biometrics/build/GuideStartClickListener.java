/*
 * Runs when the guide's start button is tapped. It hides the guide widget, then, with animation
 * enabled, scales the content widget from 2.5 to 1.0 over 280 ms with a StartAnimationListener
 * built from this listener. Otherwise it shows the content widget and starts detection at once.
 */
package com.alibaba.security.biometrics.build;

import android.view.View;

import com.alibaba.security.biometrics.logic.view.ALBiometricsParentView;
import com.alibaba.security.biometrics.logic.view.widget.GuideWidget;

import unnamed.AppLogger;

public class GuideStartClickListener implements GuideWidget.OnStartButtonClickListener {
    public final ALBiometricsParentView parentView;
    
    public GuideStartClickListener(ALBiometricsParentView view) {
        parentView = view;
    }
    
    @Override
    public void onStartButtonClick() {
        AppLogger.info("ALBiometricsParentView", "initWidgets ... run onStartButtonClick");
        
        parentView.guideWidget.setVisibility(View.GONE);
        if (parentView.animationEnabled) {
            parentView.contentWidget.animateScale(
                    2.5F,
                    1.0F,
                    280L,
                    new StartAnimationListener(this));
        } else {
            parentView.contentWidget.setVisibility(View.VISIBLE);
            parentView.startDetect();
        }
    }
}
