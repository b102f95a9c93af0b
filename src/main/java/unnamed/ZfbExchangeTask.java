package unnamed;

import com.qk.freshsound.module.exchange.PointsZfbActivity;

/**
 * Exchanges the Alipay cash prize into the account given, off the main thread; the page closes
 * once it succeeds.
 */
public class ZfbExchangeTask implements Runnable {
    public final PointsZfbActivity activity;
    public final String account;
    public final String name;

    public ZfbExchangeTask(PointsZfbActivity activity, String account, String name) {
        this.activity = activity;
        this.account = account;
        this.name = name;
    }

    @Override
    public void run() {
        final boolean ok = activity.dataRepo.exchangeZfb(activity.itemId, account, name);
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
