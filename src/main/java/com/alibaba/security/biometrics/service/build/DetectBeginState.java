/*
 * On entry it marks the ACTION_BEGIN phase and takes the next type from DetectContext. DONE goes
 * straight to endActions; any other type gets its index recorded, an ABActionResult stamped with
 * the start time, and an announcement to the page.
 */
package com.alibaba.security.biometrics.service.build;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.result.ABActionResult;

import unnamed.AppLogger;

/**
 * Asks for the next action of the list; with none left the run finishes.
 */
public class DetectBeginState extends BaseState {
    public static final String NAME = "DetectBeginState";

    public DetectBeginState(DetectController controller) {
        super(controller);
    }

    @Override
    public void enter() {
        AppLogger.debug(NAME, "enter()");
        DetectContext context = DetectContext.getInstance();
        context.setCurrentPhase(DetectPhase.ACTION_BEGIN);
        ABDetectType type = context.nextDetectType();
        if (type == ABDetectType.DONE) {
            controller.endActions();
            return;
        }
        context.setActionIndex(context.getDetectIndex());
        context.setActionResult(new ABActionResult(type, System.currentTimeMillis()));
        // Resets the step counters and the frame motion and sets the deadline to now plus
        // actionTimeout, so each action gets its own full time.
        controller.getDecider().handleDetectType(type, true);
        controller.notifyActionStart(type, context.getDetectIndex(), context.getDetectTypeCount());
    }
}
