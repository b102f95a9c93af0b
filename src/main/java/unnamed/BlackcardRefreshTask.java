/*
 * Fetches the buyer's card through the page's payManager. When a card comes back, it is stored on
 * the page and passed to onDataLoaded on the UI thread.
 */
package unnamed;

import com.qk.freshsound.module.pay.BlackcardBuyActivity;

/**
 * Reloads the card and its dates after a purchase, and shows them again.
 */
public class BlackcardRefreshTask implements Runnable {
    public final BlackcardBuyActivity activity;

    public BlackcardRefreshTask(BlackcardBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final BlackCardInfo card = activity.payManager.getBlackCardInfo(activity.uid);
        // A null card, such as from a failed request, leaves the page's old card and views as they
        // were.
        if (card != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Assigned before onDataLoaded so any code reading activity.card sees the new
                    // card.
                    activity.card = card;
                    activity.onDataLoaded(card);
                }
            });
        }
    }
}
