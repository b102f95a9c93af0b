package unnamed;

import android.content.Intent;

import com.qk.freshsound.module.login.RegisterActivity;
import com.qk.freshsound.module.login.RegisterBean;
import com.qk.freshsound.module.login.RegisterInfoActivity;

/**
 * Registers the phone with its code and password. A new account goes on to its info page
 * (edit_flag 1), otherwise the user is signed in; a refusal shows the server's message.
 */
public class RegisterTask implements Runnable {
    public final RegisterActivity activity;
    public final String phone;
    public final String code;
    public final String pwd;

    public RegisterTask(RegisterActivity activity, String phone, String code, String pwd) {
        this.activity = activity;
        this.phone = phone;
        this.code = code;
        this.pwd = pwd;
    }

    @Override
    public void run() {
        final RegisterBean bean = activity.manager.register(7, phone, pwd, null, null, "", null, null, null,
                "1997-07-07", 0, code);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissProgress();
                if (!bean.isOK()) {
                    ToastUtil.show(bean.getError());
                } else if (bean.edit_flag == 1) {
                    activity.startActivity(new Intent(activity, RegisterInfoActivity.class).putExtra("type", 0)
                            .putExtra("account", phone).putExtra("pwd", pwd));
                    activity.finish();
                } else {
                    activity.manager.onLoginSuccess(activity);
                }
            }
        });
    }
}
