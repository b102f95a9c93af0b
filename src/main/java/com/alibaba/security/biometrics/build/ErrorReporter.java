package com.alibaba.security.biometrics.build;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.security.biometrics.util.HandlerUtils;

/**
 * Records the face check page's events and errors: each record is a bundle with its "code",
 * handed to the app's log listener on the main thread. getLogData collects the values that go
 * with the final result.
 */
public class ErrorReporter {
    private static ErrorReporter instance;

    public LogRecordCallbackHolder callbackHolder;
    private final Bundle logData = new Bundle();

    public static synchronized ErrorReporter getInstance() {
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    public Bundle getLogData() {
        return logData;
    }

    public void trackEvent(String code, Bundle data) {
        Bundle record = new Bundle();
        record.putString("code", code);
        if (data != null) {
            record.putAll(data);
        }
        HandlerUtils.runOnUiThread(new LogRecordRunnable(this, record));
    }

    public void report(String code, Bundle data) {
        trackEvent(code, data);
    }

    public void report(Throwable e) {
        Bundle data = new Bundle();
        data.putString("exception", Log.getStackTraceString(e));
        trackEvent("10099", data);
    }

    public void reportException(Throwable e) {
        report(e);
    }

    public void collectError(Throwable e) {
        report(e);
    }
}
