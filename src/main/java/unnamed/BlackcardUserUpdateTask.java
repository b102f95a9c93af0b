package unnamed;

import android.app.Activity;

import com.qk.freshsound.module.pay.BlackcardBuyActivity;

/**
 * A paid card: reloads the buyer's profile, then tells the opening page (RESULT_OK).
 */
public class BlackcardUserUpdateTask implements Runnable {
    public final BlackcardBuyActivity activity;

    public BlackcardUserUpdateTask(BlackcardBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ProfileManager.getInstance().fetchProfile(activity.uid, null);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.setResult(Activity.RESULT_OK);
            }
        });
    }
}
