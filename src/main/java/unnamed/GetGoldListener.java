/*
 * Makes the claim call on the calling thread, then posts to the UI thread to close the progress
 * and, on success, toast and reload.
 */
package unnamed;

import com.qk.freshsound.module.blackcard.BlackcardCenterActivity;

/**
 * Claims the card's gold of this month at the server, then reloads the page.
 */
public class GetGoldListener implements Runnable {
    public final BlackcardCenterActivity activity;

    public GetGoldListener(BlackcardCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final boolean ok = activity.blackcardManager.getMonthGold();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The progress closes whether or not the claim worked; a failed claim shows
                // nothing further here.
                activity.dismissProgress();
                if (ok) {
                    ToastUtil.show("领取成功");
                    activity.loadData();
                }
            }
        });
    }
}
