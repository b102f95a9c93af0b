/*
 * Built lazily as a single shared instance. trackEvent wraps the data with its code in a new
 * bundle and posts a LogRecordTask to the main looper. trackException sends a stack trace as code
 * "10099".
 */
package com.alibaba.security.biometrics.service.build;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.security.biometrics.service.model.ALBiometricsEvents;

/**
 * Records of the detection service: each is a bundle with its "code", handed to callback on the
 * main thread.
 */
public class LogListener {
    private static LogListener instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ALBiometricsEvents.OnLogRecordListener callback;

    public static synchronized LogListener getInstance() {
        if (instance == null) {
            instance = new LogListener();
        }
        return instance;
    }

    public void trackEvent(String code, Bundle data) {
        // Without a callback, events are dropped, not kept for later.
        if (callback == null) {
            return;
        }
        Bundle record = new Bundle();
        record.putString("code", code);
        if (data != null) {
            // Copied after "code", so a "code" key in data replaces the given one.
            record.putAll(data);
        }
        handler.post(new LogRecordTask(this, record));
    }

    public void trackException(Throwable e) {
        Bundle data = new Bundle();
        data.putString("exception", Log.getStackTraceString(e));
        // The stack trace is stored as text under "exception".
        trackEvent("10099", data);
    }
}
