// Stand-in for the result type of Alibaba's real-person verification SDK (not served by a
// registry): the outcome of one verification, with its code and message.
package com.alibaba.security.realidentity;

public enum RPResult {
    AUDIT_PASS(1, "认证通过"),
    AUDIT_FAIL(2, "认证不通过"),
    AUDIT_NOT(-1, "未认证"),
    AUDIT_IN_AUDIT(0, "认证中");

    public final int code;
    public String message;

    RPResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
