package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.qk.freshsound.module.gift.GiftShopActivity;

/**
 * The buy dialog's confirm button: buys the count of the gift for the shop's user with gold, then
 * shows the gold left and closes the dialog (the count listeners keep the count within the
 * balance; the server refuses what it can't pay).
 */
public class BuyGiftClickListener implements View.OnClickListener {
    public final GiftShopActivity activity;
    public final EditText countText;
    public final GiftItem gift;
    public final Dialog dialog;
    public final EditText commentText;

    public BuyGiftClickListener(GiftShopActivity activity, EditText countText, GiftItem gift, Dialog dialog,
                                EditText commentText) {
        this.activity = activity;
        this.countText = countText;
        this.gift = gift;
        this.dialog = dialog;
        this.commentText = commentText;
    }

    @Override
    public void onClick(View v) {
        final int count = GiftCountTextWatcher.readCount(countText);
        final String message = gift.hasInput ? commentText.getText().toString().trim() : "";
        new AsyncLoadTask(activity, "正在购买，请稍候...") {
            @Override
            public Object loadData() {
                return activity.repository.buyGift(activity.uid, gift.id, count, message) ? Boolean.TRUE : null;
            }

            @Override
            public void loadOK(View rootView, Object data) {
                dialog.dismiss();
                activity.balanceText.setText(Integer.toString(UserInfo.balance));
                ToastUtil.show("赠送成功");
            }
        };
    }
}
