/*
 * Returns the first actionCount entries of a fixed list, in a new list that the caller may change.
 */
package com.alibaba.security.biometrics.service.model.strategy;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;

import java.util.ArrayList;
import java.util.List;

/**
 * The given actions, in their order, at most actionCount of them.
 */
public class FixActionStrategy implements ActionStrategy {
    private final List<ABDetectType> detectTypes;

    public FixActionStrategy(List<ABDetectType> detectTypes) {
        this.detectTypes = detectTypes;
    }

    @Override
    public List<ABDetectType> getDetectTypes(int actionCount) {
        // Clamps the count to the range 0 to size: a count of 0 or less gives an empty list, and a
        // count of 5 against 3 types gives all 3.
        int size = Math.max(0, Math.min(actionCount, detectTypes.size()));
        return new ArrayList<>(detectTypes.subList(0, size));
    }
}
