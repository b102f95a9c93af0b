// Stand-in for the Pangle (ByteDance ads) SDK's native express ad (never handed out by the stand-in).
package com.bytedance.sdk.openadsdk;

public interface TTNativeExpressAd {
    void destroy();
}
