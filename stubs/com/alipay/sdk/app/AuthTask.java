// Stand-in for the Alipay SDK's authorization: no Alipay service in this build, so authorization
// fails (resultStatus 4000) and no auth code is given.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        return unpaid("Alipay is not available");
    }

    static Map<String, String> unpaid(String memo) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", memo);
        result.put("result", "");
        return result;
    }
}
