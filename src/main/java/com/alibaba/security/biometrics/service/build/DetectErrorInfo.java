package com.alibaba.security.biometrics.service.build;

import android.os.Bundle;

/**
 * A tip-level error on its way to the page.
 */
public class DetectErrorInfo {
    public final int errorCode;
    public final Bundle data;

    public DetectErrorInfo(int errorCode, Bundle data) {
        this.errorCode = errorCode;
        this.data = data;
    }
}
