package com.alibaba.security.biometrics.service.model.strategy;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;

import java.util.List;

/**
 * Chooses the actions of a session; the list it returns may be changed by the caller.
 */
public interface ActionStrategy {
    List<ABDetectType> getDetectTypes(int actionCount);
}
