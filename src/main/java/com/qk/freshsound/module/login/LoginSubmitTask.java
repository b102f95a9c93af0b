/*
 * Runs the background login for the SMS-code screen: loadData calls UserApi.login with type 7, the
 * phone as account and the code as pwd, and loadOK dispatches on the result code. Code 1 completes
 * login. Code 2 starts RegisterTask, which reads this task's fields. Any other code shows the
 * error and empties the code input.
 */
package com.qk.freshsound.module.login;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;

import unnamed.BaseResponse;
import unnamed.AsyncLoadTask;
import unnamed.ToastUtil;
import unnamed.UserApi;

public class LoginSubmitTask extends AsyncLoadTask {

    /**
     * The owner stays referenced so RegisterTask can reach the code screen's data.
     */
    public final LoginCodeActivity owner;
    public final String account;
    public final String pwd;
    public final String confirmPwd;

    public LoginSubmitTask(LoginCodeActivity owner, BaseActivity sender, String message, boolean background, String account, String pwd, String confirmPwd) {
        super(sender, message, background);
        this.owner = owner;
        this.account = account;
        this.pwd = pwd;
        this.confirmPwd = confirmPwd;
    }

    @Override
    public Object loadData() {
        return UserApi.getInstance().login(7, account, pwd, null);
    }

    @Override
    public void loadOK(View sender, Object data) {
        BaseResponse rf = (BaseResponse) data;

        switch (rf.getRC()) {
            //登录成功
            case 1:
                UserApi.getInstance().onLoginSuccess(LoginCodeActivity.getLoginHost(owner));
                break;
            case 2:
                //走注册流程
                new RegisterTask(this, LoginCodeActivity.getRegisterHost(owner), "正在注册，请稍候...", false);
                break;
            case 0:
            default:
                ToastUtil.show(rf.getError());
                LoginCodeActivity.clearCodeInput(owner);
                break;
        }
    }

}
