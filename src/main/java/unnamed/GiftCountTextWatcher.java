package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.qk.freshsound.module.gift.GiftShopActivity;

/**
 * Keeps the buy dialog's total price and points in step with the count typed (an empty or bad
 * count counts as 1); a count the balance can't pay becomes the most it pays for.
 */
public class GiftCountTextWatcher implements TextWatcher {
    public final GiftShopActivity activity;
    public final EditText countText;
    public final TextView priceText;
    public final GiftItem gift;
    public final TextView pointText;

    public GiftCountTextWatcher(GiftShopActivity activity, EditText countText, TextView priceText, GiftItem gift,
                                TextView pointText) {
        this.activity = activity;
        this.countText = countText;
        this.priceText = priceText;
        this.gift = gift;
        this.pointText = pointText;
    }

    /** The count in the field, at least 1. */
    public static int readCount(EditText countText) {
        try {
            return Math.max(1, Integer.parseInt(countText.getText().toString().trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int count = readCount(countText);
        if (gift.price > 0 && count > 1 && (long) gift.price * count > UserInfo.balance) {
            countText.setText(Integer.toString(Math.max(1, UserInfo.balance / gift.price)));
            return;
        }
        priceText.setText(Integer.toString(gift.price * count));
        pointText.setText("积分 +" + (long) gift.price * count * 10);
    }
}
