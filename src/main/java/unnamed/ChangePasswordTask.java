/*
 * Sends the old and new password for the signed-in uid through AccountBinder. Back on the UI
 * thread, it removes the loading dialog and, on success, shows a toast and finishes the page.
 */
package unnamed;

import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.module.setting.SettingPwdActivity;

/**
 * Changes the account's password off the main thread; the page closes once the server accepts
 * it.
 */
public class ChangePasswordTask implements Runnable {
    public final SettingPwdActivity activity;
    public final String oldPassword;
    public final String newPassword;

    public ChangePasswordTask(SettingPwdActivity activity, String oldPassword, String newPassword) {
        this.activity = activity;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public void run() {
        // The result is a boxed Boolean, and a null result is handled the same as false.
        final Boolean ok = AccountBinder.getInstance().updatePassword(MyInfo.getUid(), oldPassword, newPassword);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismissed in every outcome, so the page can be used again after a refused
                // change.
                activity.dismissLoadingDialog();
                if (ok != null && ok) {
                    ToastUtil.show("密码修改成功");
                    activity.finish();
                }
            }
        });
    }
}
