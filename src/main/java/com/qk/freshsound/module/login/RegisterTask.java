/*
 * Registration step that LoginSubmitTask starts when SMS login returns code 2. It registers with
 * type 7, using the phone and code held by that task, then either opens RegisterInfoActivity or
 * finishes login. It reaches the code screen only through submitTask.owner and LoginCodeActivity's
 * static getters.
 */
package com.qk.freshsound.module.login;

import android.content.Intent;
import android.view.View;

import com.qk.lib.common.base.BaseActivity;

import unnamed.AsyncLoadTask;
import unnamed.ToastUtil;
import unnamed.UserApi;

public class RegisterTask extends AsyncLoadTask {
    public final LoginSubmitTask submitTask;

    public RegisterTask(LoginSubmitTask submitTask, BaseActivity sender, String message, boolean background) {
        super(sender, message, background);
        this.submitTask = submitTask;
    }

    @Override
    public Object loadData() {

        // submitTask.confirmPwd is the verification code, since submitLogin passes it as both pwd
        // and confirmPwd.
        return UserApi.getInstance().register(7,
                submitTask.account,
                submitTask.confirmPwd,
                null,
                null, "", null, null, null,
                "1997-07-07",
                0, submitTask.confirmPwd);
    }

    @Override
    public void loadOK(View sender, Object data) {
        // The result of loadData is cast to RegisterBean, so register must return that type here.
        RegisterBean rf = (RegisterBean) data;
        if (rf.isOK()) {
            // An edit_flag of 1 opens RegisterInfoActivity with the code screen's intent extras,
            // where the pwd extra carries accessToken, and then finishes the code screen. Any
            // other value logs in directly.
            if (rf.edit_flag == 1) {
                Intent intent = new Intent(LoginCodeActivity.getInfoHost(submitTask.owner), RegisterInfoActivity.class);
                intent.putExtra("type", LoginCodeActivity.getType(submitTask.owner));
                intent.putExtra("account", LoginCodeActivity.getAccount(submitTask.owner));
                intent.putExtra("pwd", LoginCodeActivity.getAccessToken(submitTask.owner));
                intent.putExtra("name", LoginCodeActivity.getUserName(submitTask.owner));
                intent.putExtra("head", LoginCodeActivity.getHeadUrl(submitTask.owner));
                intent.putExtra("sex", LoginCodeActivity.getSex(submitTask.owner));
                intent.putExtra("unionId", LoginCodeActivity.getUnionId(submitTask.owner));
                submitTask.owner.startActivity(intent);
                submitTask.owner.finish();
            } else {
                UserApi.getInstance().onLoginSuccess(LoginCodeActivity.getTokenHost(submitTask.owner));
            }
        } else {
            ToastUtil.show(rf.getError());
            // On failure the code is cleared so the user can type it again.
            LoginCodeActivity.clearCodeInput(submitTask.owner);
        }
    }


}
