/*
 * Calls the page manager's withdraw synchronously in run, then on the UI thread closes the
 * progress dialog; on success it toasts, reports RESULT_OK to the opening page and finishes this
 * one.
 */
package unnamed;

import android.app.Activity;

import com.qk.freshsound.module.me.IncomeApplyActivity;

/**
 * Files the withdrawal of amount yuan; the page closes once the server took it.
 */
public class SubmitWithdrawTask implements Runnable {
    public final IncomeApplyActivity activity;
    public final int amount;

    public SubmitWithdrawTask(IncomeApplyActivity activity, int amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void run() {
        final boolean ok = IncomeApplyActivity.getManager(activity).withdraw(amount);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissProgress();
                if (ok) {
                    ToastUtil.show("提现申请已提交");
                    // RESULT_OK lets the page that started this one know a withdrawal was filed
                    // and refresh.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }
        });
    }
}
