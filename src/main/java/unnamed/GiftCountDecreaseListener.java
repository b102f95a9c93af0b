/*
 * Reads the count through the parser shared with GiftCountTextWatcher and writes back one less,
 * only rewriting the count text.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qk.freshsound.module.gift.GiftShopActivity;

/**
 * The buy dialog's - button: one fewer of the gift, never below 1.
 */
public class GiftCountDecreaseListener implements View.OnClickListener {
    public final GiftShopActivity activity;
    public final EditText countText;
    public final TextView priceText;
    public final GiftItem gift;
    public final TextView pointText;

    public GiftCountDecreaseListener(GiftShopActivity activity, EditText countText, TextView priceText, GiftItem gift,
                                     TextView pointText) {
        this.activity = activity;
        this.countText = countText;
        this.priceText = priceText;
        this.gift = gift;
        this.pointText = pointText;
    }

    @Override
    public void onClick(View v) {
        // readCount never returns below 1, so "3" becomes 2, while "1", an empty field or "abc"
        // all read as 1.
        int count = GiftCountTextWatcher.readCount(countText);
        // At 1 the field is left untouched, so the count cannot reach 0.
        if (count > 1) {
            countText.setText(Integer.toString(count - 1));
        }
    }
}
