package com.alibaba.security.biometrics.service.build;

/**
 * Phases of one detection run, in the order they are passed; getValue compares them.
 */
public enum DetectPhase {
    INIT,
    ADJUST_BEGIN,
    ADJUST_END,
    ACTION_BEGIN,
    ACTION_END,
    RECOGNIZE_BEGIN,
    RECOGNIZE_END,
    REFLECT_BEGIN,
    REFLECT_END,
    FINISH;

    public int getValue() {
        return ordinal();
    }
}
