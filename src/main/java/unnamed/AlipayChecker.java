/*
 * Wraps the Alipay SDK for paying an order and for authorizing. isInstalled asks the package
 * manager for the Alipay package. pay and startAuth each run the blocking SDK call inside
 * TaskExecutor.executeTimed, then use runOnUiThread to show a toast and call back. pay reports 1
 * or 0 to its PayCallback. startAuth hands the code that parseAuthCode pulls from the result
 * string to its callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * The app's use of the Alipay SDK: paying an order and authorizing, each on a worker thread with
 * the result handed back on the main thread. resultStatus 9000 is success, 6001 cancelled.
 */
public class AlipayChecker {

    /**
     * Any exception counts as not installed, including the one thrown when the package is missing.
     */
    public static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void pay(final Activity activity, final PayCallback callback, final String orderStr) {
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderStr, true);
                // A missing resultStatus gives null, and "9000".equals(null) is false, so a result
                // without a status is reported as a failure.
                final String status = result.get("resultStatus");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("9000".equals(status)) {
                            ToastUtil.show("支付成功");
                            callback.onPayResult(1);
                        } else {
                            // Every status other than 9000 reports 0; 6001 only changes the toast
                            // text to cancelled.
                            ToastUtil.show("6001".equals(status) ? "支付取消" : "支付失败");
                            callback.onPayResult(0);
                        }
                    }
                });
            }
        });
    }

    /** authInfo is the signed request from the server; the auth code goes to callback. */
    public void startAuth(final Activity activity, final String authInfo, final AlipayAuthCallback callback) {
        // A null or empty authInfo stops here with a toast, and the callback is never called.
        if (TextUtils.isEmpty(authInfo)) {
            ToastUtil.show("授权信息获取失败");
            return;
        }
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new AuthTask(activity).authV2(authInfo, true);
                final String status = result.get("resultStatus");
                // The code is parsed on the worker thread before the switch to the UI thread; a
                // null result string yields a null code.
                final String code = parseAuthCode(result.get("result"));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("9000".equals(status) && !TextUtils.isEmpty(code)) {
                            callback.onAuthCode(code);
                        } else {
                            // A failed or cancelled authorization only toasts, so a caller waiting
                            // on the callback hears nothing.
                            ToastUtil.show("支付宝授权失败");
                        }
                    }
                });
            }
        });
    }

    /** The auth_code field of a result like "success=true&auth_code=xxx&result_code=200". */
    public static String parseAuthCode(String result) {
        if (result != null) {
            // Example: "success=true&auth_code=abc&result_code=200" splits into three parts; the
            // second starts with auth_code=, so "abc" is returned.
            for (String part : result.split("&")) {
                if (part.startsWith("auth_code=")) {
                    // The first matching part wins; "auth_code=" with nothing after it returns "",
                    // which startAuth treats as a failure.
                    return part.substring("auth_code=".length());
                }
            }
        }
        // Null when the input is null or no part starts with auth_code=.
        return null;
    }
}
