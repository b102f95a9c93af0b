package com.alibaba.security.biometrics;

import android.os.Bundle;

/**
 * What the app hears from the face check: the result, an error, a cancel, log records, and the
 * choice after too many failed tries (0 ends with 1012, 1 with 1071, other values with 1072).
 */
public interface ALBiometricsEventListener {
    void onSuccess(Bundle result);

    void onError(int code, Bundle data);

    void onUserCancel();

    void onFinish(int code, boolean waiting);

    void onLogRecord(Bundle record);

    int onBeforeRetry(Bundle data);
}
