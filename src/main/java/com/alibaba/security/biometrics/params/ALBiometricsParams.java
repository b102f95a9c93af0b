package com.alibaba.security.biometrics.params;

import android.os.Bundle;

/**
 * Page settings of the face check on top of the detection settings: the guide step, the name it
 * greets and how many restarts the user may make.
 */
public class ALBiometricsParams extends com.alibaba.security.biometrics.service.model.params.ALBiometricsParams {
    /** Shows the guide first; detection waits for its start button. */
    public boolean stepNav = true;
    public String userName;
    public int retryThreshold = 2;
    /** Set when the business side allows no more tries; the page then only shows error 1070. */
    public boolean reachBusinessRetryLimit;

    @Override
    public ALBiometricsParams read(Bundle bundle) {
        super.read(bundle);
        if (bundle != null) {
            stepNav = bundle.getBoolean("stepNav", stepNav);
            userName = bundle.getString("userName", userName);
            retryThreshold = bundle.getInt("retryThreshold", retryThreshold);
            reachBusinessRetryLimit = bundle.getBoolean("reachBusinessRetryLimit", reachBusinessRetryLimit);
        }
        return this;
    }
}
