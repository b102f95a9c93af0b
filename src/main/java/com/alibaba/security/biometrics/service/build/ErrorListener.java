package com.alibaba.security.biometrics.service.build;

import android.os.Bundle;

/**
 * Receives the errors of a detection run.
 */
public interface ErrorListener {
    void onError(int errorCode, Bundle data);

    default void onError(int errorCode) {
        onError(errorCode, new Bundle());
    }
}
