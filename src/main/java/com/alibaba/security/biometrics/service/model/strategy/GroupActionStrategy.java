package com.alibaba.security.biometrics.service.model.strategy;

import com.alibaba.security.biometrics.build.StrategyUtil;
import com.alibaba.security.biometrics.service.model.detector.ABDetectType;

import java.util.ArrayList;
import java.util.List;

/**
 * actionCount different actions drawn from the action group; none for a count of 0 or less.
 */
public class GroupActionStrategy implements ActionStrategy {
    @Override
    public List<ABDetectType> getDetectTypes(int actionCount) {
        List<ABDetectType> types = new ArrayList<>();
        for (int value : StrategyUtil.randomStrategy(actionCount)) {
            types.add(ABDetectType.valueOf(value));
        }
        return types;
    }
}
