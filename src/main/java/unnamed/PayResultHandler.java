/*
 * Turns a payment screen's result Intent into a callback code and a toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public class PayResultHandler {

    /** 处理支付结果 */
    public void handlePayResult(PayCallback payCallback, Intent data) {
        // A null Intent does nothing. Otherwise pay_result is matched case-insensitively: success
        // reports 1, fail and cancel both report 0, and any other or missing value reports
        // nothing.
        if (data == null) {
            return;
        }
        String result = data.getStringExtra("pay_result");
        if ("success".equalsIgnoreCase(result)) {
            payCallback.onPayResult(1);
            ToastUtil.show("支付成功");
        } else if ("fail".equalsIgnoreCase(result)) {
            payCallback.onPayResult(0);
            ToastUtil.show("支付失败");
        } else if ("cancel".equalsIgnoreCase(result)) {
            payCallback.onPayResult(0);
            ToastUtil.show("支付取消");
        }
    }

    public void onPayStart(final Activity activity, final String orderId, final String payInfo) {

    }

    public void onPayCancel(final Activity activity, final String payType) {

    }
}
