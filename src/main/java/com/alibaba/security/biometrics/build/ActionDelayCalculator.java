package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;

/**
 * How long an action tip waits before it reminds the user; 0 for anything that is no action.
 */
public class ActionDelayCalculator {
    public static int calculateDelay(ABDetectType action) {
        if (action == null || action.getValue() <= 0) {
            return 0;
        }
        return action == ABDetectType.KEEP_STILL ? 0 : 3000;
    }
}
