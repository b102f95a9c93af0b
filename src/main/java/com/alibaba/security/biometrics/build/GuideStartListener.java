/*
 * Handles the guide's start button for a dialog parent view. It hides the guide, then either
 * animates the detect widget from 2.5x to 1x over 280 ms and leaves the rest to
 * AnimationEndListener, or, with animation off, shows the detect widget and starts detection at
 * once.
 */
package com.alibaba.security.biometrics.build;

import android.view.View;

import com.alibaba.security.biometrics.logic.view.ALBiometricsDialogParentView;
import com.alibaba.security.biometrics.logic.view.widget.GuideWidget;

import unnamed.AppLogger;

/**
 *  引导布局 开始按钮监听
 */
public class GuideStartListener implements GuideWidget.OnStartButtonClickListener {
    public final ALBiometricsDialogParentView view;

    /**
     * 构造器
     *
     * @param view View
     */
    public GuideStartListener(ALBiometricsDialogParentView view) {
        this.view = view;
    }

    /**
     * 当前用户点击开始按钮
     */
    @Override
    public void onStartButtonClick() {
        AppLogger.debug("ALBiometricsParentView", "initWidgets... run onStartButtonClick");
        view.guideWidget.setVisibility(View.GONE);
        // The animated path does not call startDetect here.
        if (view.animationEnabled) {
            view.detectWidget.animateScale(2.5F, 1.0F,
                280L,
                new AnimationEndListener(this));
        } else {
            // 开始动作
            view.detectWidget.setVisibility(View.VISIBLE);
            view.startDetect();
        }
    }
}
