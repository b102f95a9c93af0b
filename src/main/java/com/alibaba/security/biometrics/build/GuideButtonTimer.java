package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.logic.view.widget.GuideWidget;

import unnamed.AppLogger;

/**
 * 倒计时任务
 */
public class GuideButtonTimer implements Runnable {

    /**
     * 源引用
     */
    public final GuideWidget guideWidget;

    public GuideButtonTimer(GuideWidget guideWidget) {
        this.guideWidget = guideWidget;
    }

    @Override
    public void run() {
        try {
            GuideWidget.countDownStartButtonTimer(guideWidget);
            if (GuideWidget.getCurrentStartButtonTimer(guideWidget) >= 0) {
                GuideWidget.getStartButton(guideWidget).setText(GuideWidget.getCurrentStartButtonTimer(guideWidget) + ")");
            }
            if (GuideWidget.getCurrentStartButtonTimer(guideWidget) <= 0) {
                AppLogger.debug("GuideWidget", "initGuideButtonTimer ... currentStartButtonTimer: "
                        + GuideWidget.getCurrentStartButtonTimer(guideWidget));
                GuideWidget.getStartButton(guideWidget).performClick();
            } else {
                GuideWidget.getTimerHandler(guideWidget).postDelayed(this, 1000);
            }
        } catch (Throwable e) {
            AppLogger.exception("GuideWidget", e);
        }
    }

}
