package com.alibaba.security.biometrics.service.build;

import unnamed.AppLogger;

/**
 * The face is in place; the actions start with the next frame, or the run ends when there are
 * none.
 */
public class AdjustEndState extends BaseState {
    public static final String NAME = "AdjustEndState";

    public AdjustEndState(DetectController controller) {
        super(controller);
    }

    @Override
    public void enter() {
        AppLogger.debug(NAME, "enter()");
        DetectContext.getInstance().setCurrentPhase(DetectPhase.ADJUST_END);
        DetectContext.getInstance().setDeadline(-1L);
        if (DetectContext.getInstance().getDetectTypeCount() == 0) {
            controller.endActions();
        }
    }
}
