/*
 * Runs a countdown on the guide widget's start button: each run reposts itself one second later on
 * timerHandler, shows the remaining count, and clicks the button once the count runs out.
 */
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
            // The count drops before display. A count of 3 shows "2)", "1)", "0)" over three runs
            // and clicks on the third; a count of 0 skips the text and clicks at once. A Throwable
            // ends the chain, since nothing is reposted.
            guideWidget.currentStartButtonTimer--;
            if (guideWidget.currentStartButtonTimer >= 0) {
                guideWidget.startButton.setText(guideWidget.currentStartButtonTimer + ")");
            }
            if (guideWidget.currentStartButtonTimer <= 0) {
                AppLogger.debug("GuideWidget", "initGuideButtonTimer ... currentStartButtonTimer: "
                        + guideWidget.currentStartButtonTimer);
                guideWidget.startButton.performClick();
            } else {
                guideWidget.timerHandler.postDelayed(this, 1000);
            }
        } catch (Throwable e) {
            AppLogger.exception("GuideWidget", e);
        }
    }

}
