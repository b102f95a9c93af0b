package com.alibaba.security.biometrics.service.build;

/**
 * State of the current step: the step's code and data, and how many frames in a row have held
 * the face in place.
 */
public class StepContext {
    public int step;
    public Object stepData;
    public int stableFrames;
    public long adjustEndTime;

    public void onStep(int step, Object stepData) {
        this.step = step;
        this.stepData = stepData;
    }

    public void reset() {
        stableFrames = 0;
    }
}
