/*
 * On entry it marks ACTION_END and clears the deadline so frames cannot time out here. It stamps
 * the action's result with its end time, adds it to the run's result and tells the page the action
 * ended. The next step then follows through message 4 or endActions.
 */
package com.alibaba.security.biometrics.service.build;

import com.alibaba.security.biometrics.service.model.result.ABActionResult;

import unnamed.AppLogger;

/**
 * An action was done: its result is kept, then the next action begins or the run finishes.
 */
public class DetectEndState extends BaseState {
    public static final String NAME = "DetectEndState";

    public DetectEndState(DetectController controller) {
        super(controller);
    }

    @Override
    public void enter() {
        AppLogger.debug(NAME, "enter()");
        DetectContext context = DetectContext.getInstance();
        context.setCurrentPhase(DetectPhase.ACTION_END);
        context.setDeadline(-1L);
        ABActionResult result = context.getActionResult();
        // A missing result is skipped; the end notice still goes out.
        if (result != null) {
            result.setEt(System.currentTimeMillis());
            context.getBiometricsResult().addActionResult(result);
        }
        controller.notifyActionEnd(context.getCurrentType(), context.getDetectIndex(), context.getDetectTypeCount());
        if (context.isLastAction()) {
            controller.endActions();
        } else {
            controller.sendMessage(4, context.getNextStepData());
        }
    }
}
