/*
 * Wraps the log listener in one object, so the page can tell by identity whether ErrorReporter
 * still holds its own holder.
 */
package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.service.model.ALBiometricsEvents;

/**
 * Holds the listener that ErrorReporter hands its records to.
 */
public class LogRecordCallbackHolder {
    private final ALBiometricsEvents.OnLogRecordListener logListener;

    public LogRecordCallbackHolder(ALBiometricsEvents.OnLogRecordListener logListener) {
        this.logListener = logListener;
    }

    public ALBiometricsEvents.OnLogRecordListener getLogListener() {
        return logListener;
    }
}
