package unnamed;

import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.login.FpwdGetActivity;
import com.qk.freshsound.module.setting.SettingBindMobileChangeActivity;

/**
 * Asks the server to send a code: to the reset page's phone (type 3), or to the number typed on the
 * bind page (type 4, which starts itself with a progress message). On success the send time is
 * kept and the page's countdown starts; on failure the error shows and the button is enabled.
 */
public class SendCodeTask implements Runnable {
    public FpwdGetActivity resetPage;
    public SettingBindMobileChangeActivity bindPage;
    public MyActivity activity;
    public String phone;
    public int type;

    public SendCodeTask(FpwdGetActivity activity) {
        this.resetPage = activity;
        this.activity = activity;
        this.phone = activity.phone;
        this.type = 3;
    }

    public SendCodeTask(SettingBindMobileChangeActivity page, MyActivity activity, String message) {
        this.bindPage = page;
        this.activity = activity;
        this.phone = SettingBindMobileChangeActivity.accessPhoneInput(page).getText().toString();
        this.type = 4;
        activity.showProgress(message);
        TaskRunner.execute(this);
    }

    @Override
    public void run() {
        final BaseResponse res = ActivityStatusManager.getInstance().sendVerifyCode(phone, type, false);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissProgress();
                if (res.isOK()) {
                    ToastUtil.show("验证码已发送");
                    if (resetPage != null) {
                        FpwdGetActivity.saveCodeTime();
                    } else {
                        SettingBindMobileChangeActivity.accessSaveCodeSentTime(bindPage);
                    }
                    activity.mHandler.sendEmptyMessage(1);
                } else {
                    ToastUtil.show(res.getError());
                    if (resetPage != null) {
                        resetPage.codeButton.setEnabled(true);
                    } else {
                        SettingBindMobileChangeActivity.accessSendCodeButton(bindPage).setEnabled(true);
                    }
                }
            }
        });
    }
}
