package unnamed;

import android.content.Intent;

import com.qk.freshsound.module.login.FpwdActivity;
import com.qk.freshsound.module.login.FpwdGetActivity;

/**
 * First step of a password reset: asks the server to send a reset code (type 3) to the phone;
 * the server refuses a phone that has no account. On success the code page opens for the phone.
 */
public class ResetPwdTask implements Runnable {
    public final FpwdActivity activity;
    public final String phone;

    public ResetPwdTask(FpwdActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void run() {
        final BaseResponse res = ActivityStatusManager.getInstance().sendVerifyCode(phone, 3, false);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissProgress();
                if (res.isOK()) {
                    FpwdGetActivity.saveCodeTime();
                    activity.startActivity(new Intent(activity, FpwdGetActivity.class).putExtra("phone", phone));
                    activity.finish();
                } else {
                    ToastUtil.show(res.getError());
                }
            }
        });
    }
}
