/*
 * Runnable that logs a bundle's code and each of its key-value pairs at debug level, then passes
 * the bundle to the LogListener's callback.
 */
package com.alibaba.security.biometrics.service.build;

import android.os.Bundle;

import unnamed.AppLogger;

/**
 * 日志记录的任务
 */
public class LogRecordTask implements Runnable {

    public final LogListener logger;

    public final Bundle bundle;

    public LogRecordTask(LogListener logListener, Bundle bundle) {
        logger = logListener;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        try {
            // A null bundle is logged with code null, skips the key loop and is still forwarded to
            // the callback.
            AppLogger.debug("ABLogRecorder", "doRecord, code=" + (bundle != null ? bundle.getString("code") : null));
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    AppLogger.debug("ABLogRecorder", "key=" + key + ",value=" + bundle.get(key));
                }
            }
            // 通过回调传递日志记录
            logger.callback.onLogRecord(bundle);
        } catch (Exception e) {
            // Both catch blocks log and swallow the error, so nothing thrown by the logging or the
            // callback escapes run.
            AppLogger.error("ABLogRecorder", e);
        } catch (Throwable e) {
            AppLogger.error("ABLogRecorder", e);
        }

    }
}
