/*
 * Loads the promo data into the income manager on the calling thread, then on the UI thread reads
 * the manager's fields to fill the page. A failed load shows the network view instead.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.qk.freshsound.module.me.MyCodeActivity;

/**
 * Loads the user's promo code and fills the page: the code, its page picture, and the input for
 * another's code unless one was entered already.
 */
public class LoadMyCodeTask implements Runnable {
    public final MyCodeActivity activity;

    public LoadMyCodeTask(MyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The manager is fetched once and captured, so the UI step reads the same instance the
        // load filled.
        final IncomeManager manager = MyCodeActivity.getManager(activity);
        final boolean ok = manager.loadPromoCode();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!ok) {
                    activity.showLoadingNet(null);
                    return;
                }
                activity.closeLoading(null);
                MyCodeActivity.getCodeLabel(activity).setText(manager.promoCode);
                MyCodeActivity.getDescText(activity).setText(manager.shareDesc);
                ImageLoader.load(MyCodeActivity.getQrImage(activity), manager.promoPic);
                // A non-empty usedCode means a code was entered: the hint shows it, the tip view
                // appears and the input hint hides. With none, the hint is blanked and the two
                // views swap.
                boolean used = !TextUtils.isEmpty(manager.usedCode);
                MyCodeActivity.getHintText(activity).setText(used ? "已使用优惠码：" + manager.usedCode : "");
                MyCodeActivity.getPromoTipView(activity).setVisibility(used ? View.VISIBLE : View.GONE);
                MyCodeActivity.getInputHintView(activity).setVisibility(used ? View.GONE : View.VISIBLE);
            }
        });
    }
}
