/*
 * Each constant carries a fixed int read by getValue: UNKNOWN is -1 and the others run from 1 to
 * 4.
 */
package com.alibaba.security.biometrics.service.build;

/**
 * Why an action try failed.
 */
public enum DetectFailedType {
    UNKNOWN(-1),
    TIMEOUT(1),
    ACTIONBLEND(2),
    NOTVIDEO(3),
    OCCLUSION(4);

    private final int value;

    DetectFailedType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
