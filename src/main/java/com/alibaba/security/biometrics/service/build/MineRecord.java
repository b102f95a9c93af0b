package com.alibaba.security.biometrics.service.build;

/**
 * One failed try of an action: its DetectFailedType value and when it happened.
 */
public class MineRecord {
    public final int failedType;
    public final long time;

    public MineRecord(int failedType, long time) {
        this.failedType = failedType;
        this.time = time;
    }
}
