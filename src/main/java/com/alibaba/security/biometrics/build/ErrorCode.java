package com.alibaba.security.biometrics.build;

/**
 * Keeps the last error code of the page, such as 1015 for a cancelled camera permission request.
 */
public class ErrorCode extends ComponentBase {
    public int errorCode;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
