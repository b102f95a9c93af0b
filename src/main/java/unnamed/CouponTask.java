package unnamed;

import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.module.me.CodeActivity;

/**
 * Redeems a coupon code off the main thread; the page closes once the server accepts it, and the
 * server's message shows otherwise.
 */
public class CouponTask implements Runnable {
    public final CodeActivity activity;
    public final String code;

    public CouponTask(CodeActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        final boolean ok = UrlBuilder.isSuccess(UrlBuilder.buildUrl("app/exchangeCouponCode", "uid", MyInfo.getUid(), "code", code), true);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissProgress();
                if (ok) {
                    ToastUtil.show("兑换成功");
                    activity.finish();
                }
            }
        });
    }
}
