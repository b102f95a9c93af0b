package unnamed;

import com.qk.freshsound.module.login.RegisterActivity;

/**
 * Asks the server to send a registration code to the phone. On success the send time is kept and
 * the page's countdown starts; on failure the error shows and the code link is enabled again.
 */
public class RegisterSendCodeTask implements Runnable {
    public final RegisterActivity activity;
    public final String phone;

    public RegisterSendCodeTask(RegisterActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void run() {
        final BaseResponse res = ActivityStatusManager.getInstance().sendVerifyCode(phone, 1, false);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (res.isOK()) {
                    ToastUtil.show("验证码已发送");
                    activity.saveCodeTime();
                    activity.mHandler.sendEmptyMessage(1);
                } else {
                    ToastUtil.show(res.getError());
                    activity.codeText.setEnabled(true);
                }
            }
        });
    }
}
