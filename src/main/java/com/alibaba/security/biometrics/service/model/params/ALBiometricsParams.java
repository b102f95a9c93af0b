package com.alibaba.security.biometrics.service.model.params;

import android.os.Bundle;

/**
 * Detection settings read from the params bundle that the app hands to the face check.
 */
public class ALBiometricsParams {
    /** Number of actions asked for; 0 or less asks for none. */
    public int actionCount = 1;
    /** Fixed action values (ABDetectType values); null lets the strategy choose. */
    public int[] strategy;
    /** Whether the user first centres the face (adjust step) before the actions. */
    public boolean stepAdjust = true;
    /** Failed tries of an action before the run stops. */
    public int mineThreshold = 3;
    /** Milliseconds allowed for the adjust step and for each action. */
    public long adjustTimeout = 20000L;
    public long actionTimeout = 10000L;
    public boolean faceRecognizeEnable;
    public boolean faceImgCheckEnable;
    /** Whether the reflect check follows the actions. */
    public boolean reflectEnable;

    public ALBiometricsParams read(Bundle bundle) {
        if (bundle != null) {
            actionCount = bundle.getInt("actionCount", actionCount);
            strategy = bundle.getIntArray("strategy");
            stepAdjust = bundle.getBoolean("stepAdjust", stepAdjust);
            mineThreshold = bundle.getInt("mineThreshold", mineThreshold);
            adjustTimeout = bundle.getLong("adjustTimeout", adjustTimeout);
            actionTimeout = bundle.getLong("actionTimeout", actionTimeout);
            faceRecognizeEnable = bundle.getBoolean("faceRecognizeEnable", faceRecognizeEnable);
            faceImgCheckEnable = bundle.getBoolean("faceImgCheckEnable", faceImgCheckEnable);
            reflectEnable = bundle.getBoolean("reflectEnable", reflectEnable);
        }
        return this;
    }
}
