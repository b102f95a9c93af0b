// Stand-in for the Alipay SDK's payment: no Alipay service in this build, so every order comes back
// unpaid (resultStatus 4000, the SDK's "order failed").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        return AuthTask.unpaid("Alipay is not available");
    }

    public String getVersion() {
        return "15.8.0-stand-in";
    }
}
