package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qk.freshsound.module.gift.GiftShopActivity;

/**
 * The buy dialog's + button: one more of the gift, as long as the balance pays for it (the count's
 * watcher updates the totals).
 */
public class GiftCountIncreaseListener implements View.OnClickListener {
    public final GiftShopActivity activity;
    public final EditText countText;
    public final TextView priceText;
    public final GiftItem gift;
    public final TextView pointText;

    public GiftCountIncreaseListener(GiftShopActivity activity, EditText countText, TextView priceText, GiftItem gift,
                                     TextView pointText) {
        this.activity = activity;
        this.countText = countText;
        this.priceText = priceText;
        this.gift = gift;
        this.pointText = pointText;
    }

    @Override
    public void onClick(View v) {
        int count = GiftCountTextWatcher.readCount(countText) + 1;
        if (gift.price * count > UserInfo.balance) {
            ToastUtil.show("余额不足");
            return;
        }
        countText.setText(Integer.toString(count));
    }
}
