/*
 * Handles the confirm tap of the Alipay check dialog: it shows a progress dialog and runs bindZfb
 * through TaskRunner. Back on the main thread, it closes the dialog and, on success, returns the
 * account and name to the caller with RESULT_OK and finishes the page.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.qk.freshsound.module.me.IncomeBindZFBActivity;

/**
 * 确认 on the Alipay page's check dialog: binds the account, then hands it back to the caller.
 */
public class BindConfirmCallback implements View.OnClickListener {
    public final IncomeBindZFBActivity activity;
    public final String account;
    public final String name;

    public BindConfirmCallback(IncomeBindZFBActivity activity, String account, String name) {
        this.activity = activity;
        this.account = account;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        activity.showProgressDialog("提交中...");
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // Runs through TaskRunner so the click handler returns at once.
                final boolean ok = IncomeManager.getInstance().bindZfb(account, name);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog closes on both outcomes; on failure the page stays open for
                        // another try.
                        activity.dismissProgress();
                        if (ok) {
                            ToastUtil.show("绑定成功");
                            // The caller reads the extras "account" and "name" from the result
                            // intent.
                            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("account", account).putExtra("name", name));
                            activity.finish();
                        }
                    }
                });
            }
        });
    }
}
