package com.alibaba.security.biometrics.service.build;

import unnamed.AppLogger;

/**
 * The user centres the face; the adjust step has its own time limit.
 */
public class AdjustBeginState extends BaseState {
    public static final String NAME = "AdjustBeginState";

    public AdjustBeginState(DetectController controller) {
        super(controller);
    }

    @Override
    public void enter() {
        AppLogger.debug(NAME, "enter()");
        DetectContext.getInstance().setCurrentPhase(DetectPhase.ADJUST_BEGIN);
        controller.getStepContext().reset();
        DetectContext.getInstance().setDeadline(System.currentTimeMillis() + params.adjustTimeout);
        controller.notifyAdjustStart();
    }
}
