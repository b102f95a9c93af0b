package com.alibaba.security.biometrics.theme;

/**
 * Theme settings of the face check page. needWaitingForFinish keeps the page open on a pass
 * until the app closes it.
 */
public class ALBiometricsConfig {
    private boolean needWaitingForFinish;

    public boolean isNeedWaitingForFinish() {
        return needWaitingForFinish;
    }

    public static class Builder {
        private final ALBiometricsConfig config = new ALBiometricsConfig();

        public Builder setNeedWaitingForFinish(boolean needWaitingForFinish) {
            config.needWaitingForFinish = needWaitingForFinish;
            return this;
        }

        public ALBiometricsConfig build() {
            return config;
        }
    }
}
