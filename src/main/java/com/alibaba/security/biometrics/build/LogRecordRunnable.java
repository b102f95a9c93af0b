/*
 * Logs a record bundle's code and every key and value, then passes the same bundle, possibly null,
 * to the log listener held by the reporter's callbackHolder when both exist. Any exception or
 * error is logged and swallowed, so a failing listener never escapes run.
 */
package com.alibaba.security.biometrics.build;

import android.os.Bundle;

import unnamed.AppLogger;

/**
 * 实际日志打印
 *
 */
public class LogRecordRunnable implements Runnable {

    public final ErrorReporter reporter;
    public final Bundle bundle;

    public LogRecordRunnable(ErrorReporter errorReporter, Bundle bundle) {
        this.reporter = errorReporter;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        try {
            // 日志记录回调
            AppLogger.debug("ABLogRecorder", "record code=" + (bundle != null ? bundle.getString("code") : null));
            if (null != bundle) {
                // Values are read with get, so each value of any type is printed through its
                // toString.
                for (String key : bundle.keySet()) {
                    AppLogger.debug("ABLogRecorder", "record key=" + key + ",value=" + bundle.get(key));
                }
            }
            final LogRecordCallbackHolder callback = reporter.callbackHolder;
            if (callback != null && callback.getLogListener() != null) {
                reporter.callbackHolder.getLogListener().onLogRecord(bundle);
            }
        } catch (Exception e) {
            AppLogger.error("ABLogRecorder", e);
        } catch (Throwable e) {
            AppLogger.error("ABLogRecorder", e);
        }
    }
}
