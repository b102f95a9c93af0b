package unnamed;

import com.qk.freshsound.module.pay.LiveSignCardBuyActivity;

/**
 * Loads the sign-up card on sale off the main thread, then shows its name, price and the cards the
 * user holds, with Alipay chosen; the page closes when it can't be had.
 */
public class LiveSignCardLoadTask implements Runnable {
    public final LiveSignCardBuyActivity activity;

    public LiveSignCardLoadTask(LiveSignCardBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final SignCardInfo card = activity.payManager.getSignCardInfo();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (card == null) {
                    activity.finish();
                    return;
                }
                activity.closeLoading(null);
                activity.card = card;
                activity.titleText.setText(card.des);
                activity.priceText.setText(card.name + " " + CommonUtil.formatPrice(card.price, true, false));
                activity.numberText.setText("已有" + card.num + "张");
                activity.signCount = 1;
                activity.zfbView.setSelected(true);
                activity.wxView.setSelected(false);
            }
        });
    }
}
