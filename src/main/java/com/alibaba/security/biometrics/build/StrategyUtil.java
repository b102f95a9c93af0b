package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Draws a random set of different actions.
 */
public class StrategyUtil {
    public static final ABDetectType[] ACTIONS = {
        ABDetectType.BLINK, ABDetectType.MOUTH, ABDetectType.POS_YAW, ABDetectType.POS_PITCH};

    /**
     * count actions (at most all of them) as ABDetectType values, in random order.
     */
    public static int[] randomStrategy(int count) {
        List<ABDetectType> actions = new ArrayList<>();
        Collections.addAll(actions, ACTIONS);
        Collections.shuffle(actions);
        int size = Math.max(0, Math.min(count, actions.size()));
        int[] strategy = new int[size];
        for (int i = 0; i < size; i++) {
            strategy[i] = actions.get(i).getValue();
        }
        return strategy;
    }
}
