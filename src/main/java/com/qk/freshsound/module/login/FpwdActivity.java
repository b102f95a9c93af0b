/*
 * Collects a phone number for password recovery. The submit handler logs an analytics event, hides
 * the keyboard and validates the number, and only then shows progress and passes the number to a
 * background task.
 */
package com.qk.freshsound.module.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.CommonUtil;
import unnamed.InputValidator;
import unnamed.ResetPwdTask;
import unnamed.TaskRunner;
import unnamed.Analytics;

public class FpwdActivity extends MyActivity {

    public EditText phoneEdit;

    @Override
    public void initViews() {
        phoneEdit = (EditText) findViewById(R.id.login_input_phone);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.lo_forgetpwd);
    }

    public void onClickBack(View v) {
        finish();
    }

    public void onClickSubmit(View v) {
        Analytics.onEvent("rl_back_pwd_click_next");
        CommonUtil.hideKeyboard(context);
        final String phone = phoneEdit.getText().toString();
        // An invalid number returns before the progress indicator appears, so no task starts and
        // there is nothing to dismiss.
        if (!InputValidator.checkPhone(phone)) {
            return;
        }
        showProgress("正在查询...");
        TaskRunner.execute(new ResetPwdTask(this, phone));
    }

}
