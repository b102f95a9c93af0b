package com.alibaba.security.biometrics.service.build;

/**
 * Settings of the optional steps after the actions, taken from the params when a run starts:
 * face image check (recognition) and the reflect check with its thresholds (0 turns a threshold
 * off; reflectMode 0 ends the run when a failed reflect check has no adjust code).
 */
public class StepConfig {
    public static boolean faceImgCheckEnable;
    public static boolean reflectEnable;
    public static int reflectMode;
    public static int reflectILThreshold;
    public static int reflectPrevFailThreshold;
}
