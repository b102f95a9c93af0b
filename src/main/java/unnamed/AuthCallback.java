package unnamed;

import com.qk.freshsound.module.me.IncomeBindZFBActivity;

/**
 * Once the user is verified, the Alipay page's inputs open for a new account.
 */
public class AuthCallback implements Runnable {
    public final IncomeBindZFBActivity activity;

    public AuthCallback(IncomeBindZFBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        IncomeBindZFBActivity.getAccountInput(activity).setEnabled(true);
        IncomeBindZFBActivity.getNameInput(activity).setEnabled(true);
        IncomeBindZFBActivity.getBindButton(activity).setText("确认");
    }
}
