/*
 * Shows a progress dialog, runs the withdrawal request on TaskRunner, then returns to the UI
 * thread to close the progress. Only a successful request shows a toast, sets RESULT_OK and
 * finishes the page; on failure the page stays open and this code shows no message.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.qk.freshsound.module.me.ShareIncomeWithdrawActivity;

/**
 * 确定 in the share withdrawal's dialog: files the withdrawal of amount yuan and closes the page.
 */
public class WithdrawConfirmListener implements View.OnClickListener {
    public final ShareIncomeWithdrawActivity activity;
    public final int amount;

    public WithdrawConfirmListener(ShareIncomeWithdrawActivity activity, int amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void onClick(View v) {
        activity.showProgressDialog("提交中，请稍候...");
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // The request blocks, so it runs off the main thread; its result goes into a final
                // variable for the UI runnable to read.
                final boolean ok = ShareIncomeWithdrawActivity.getClient(activity).withdraw(amount);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The progress is closed on both outcomes, so a failure does not leave it
                        // on screen.
                        activity.dismissProgress();
                        if (ok) {
                            ToastUtil.show("提现申请已提交");
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                    }
                });
            }
        });
    }
}
