package unnamed;

import com.qk.freshsound.module.login.FpwdGetActivity;

/**
 * Last step of a password reset: checks the code sent to the page's phone, then sets the new
 * password. On success the page closes.
 */
public class ResetPwdSubmitTask implements Runnable {
    public final FpwdGetActivity activity;
    public final String code;
    public final String pwd;

    public ResetPwdSubmitTask(FpwdGetActivity activity, String code, String pwd) {
        this.activity = activity;
        this.code = code;
        this.pwd = pwd;
    }

    @Override
    public void run() {
        final boolean ok = UrlBuilder.build(ApiRequests.checkVcode(activity.phone, code, 3), true)
                && UserApi.getInstance().resetPassword(activity.phone, null, pwd);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissProgress();
                if (ok) {
                    ToastUtil.show("密码重置成功");
                    activity.finish();
                }
            }
        });
    }
}
