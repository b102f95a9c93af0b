package com.alibaba.security.biometrics.monitor;

import unnamed.AppLogger;

/**
 * Keeps the trail of the face check's main steps (start, stop, release, errors) in the log.
 */
public class AppStableMonitor {
    public static void log(String tag, String msg) {
        AppLogger.info("AppStableMonitor", tag + ": " + msg);
    }
}
