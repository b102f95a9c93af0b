// Stand-in for the listener type of Alibaba's real-person verification SDK (not served by a
// registry): told once when a verification ends.
package com.alibaba.security.realidentity;

public abstract class RPEventListener {
    public abstract void onFinish(RPResult result, String code, String message);
}
