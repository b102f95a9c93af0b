/*
 * Opens a dialog built from the black card gift's name and description with a single dismiss
 * button; nothing else on the page changes.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.module.blackcard.BlackcardCenterActivity;

/**
 * A gift of the black card: tells what it is.
 */
public class GiftClickListener implements View.OnClickListener {
    public final BlackcardCenterActivity activity;
    public final BlackcardGift gift;

    public GiftClickListener(BlackcardCenterActivity activity, BlackcardGift gift) {
        this.activity = activity;
        this.gift = gift;
    }

    @Override
    public void onClick(View v) {
        new ConfirmDialog(activity, true, gift.name, gift.des, "知道了").show();
    }
}
