/*
 * Lets the user set or change a password and submits it through ChangePasswordTask. The login type
 * read in the constructor decides the mode in initView. Set mode hides the old-password fields,
 * and onClickSubmit then uses the saved password as the old one.
 */
package com.qk.freshsound.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.ChangePasswordTask;
import unnamed.CommonUtil;
import unnamed.PrefsUtil;
import unnamed.TaskRunner;
import unnamed.ToastUtil;

/**
 * 修改密码
 */
public class SettingPwdActivity extends MyActivity
{

    public EditText oldPwdInput;

    public EditText newPwdInput;

    public int passwordStatus;

    public boolean isSettingPassword;

    public SettingPwdActivity()
    {
        // Read at construction, before onCreate, so that initView can choose the mode from it.
        passwordStatus = PrefsUtil.getLoginType();
    }

    /**
     * Exposes the inherited activity field to code that is given only this activity.
     */
    public static MyActivity accessActivity(SettingPwdActivity activity)
    {
        return activity.activity;
    }

    @Override
    public void initView()
    {
        // Login type 7 without a saved password, or types 1 to 3, means setting a password; any
        // other type changes one.
        if (passwordStatus == 7 && !PrefsUtil.isPasswordSet())
        {
            isSettingPassword = true;
            setTitleText("设置密码");
        }
        else if (passwordStatus == 1
                || passwordStatus == 2
                || passwordStatus == 3)
        {
            isSettingPassword = true;
            setTitleText("设置密码");
        }
        else
        {
            isSettingPassword = false;
            setTitleText("修改密码");
        }

        if (!isSettingPassword)
        {
            oldPwdInput = (EditText) findViewById(R.id.oldpassword_editText);
        }
        else
        {
            // In set mode oldPwdInput is never looked up and stays null, so onClickSubmit reads it
            // only in change mode.
            findViewById(R.id.oldpassword_title).setVisibility(View.GONE);
            findViewById(R.id.oldpassword_layout).setVisibility(View.GONE);
        }

        newPwdInput = (EditText) findViewById(R.id.newpassword_editText);
    }

    /**
     * 修改密码
     */
    public void onClickSubmit(View view)
    {
        CommonUtil.hideKeyboard(activity);

        String oldPassword;
        if (!isSettingPassword)
        {
            oldPassword = oldPwdInput.getText().toString();
        }
        else
        {
            // When setting a password, the saved password is submitted as the old one. It may be
            // empty, so the old-password check below applies only when changing a password.
            oldPassword = PrefsUtil.getSavedPassword();
        }


        String newPassword = newPwdInput.getText().toString();
        if (!isSettingPassword && TextUtils.isEmpty(oldPassword))
        {
            ToastUtil.show("请输入原密码");
            return;
        }

        // Only the length is checked: abc12 (5 characters) is rejected and abc123 passes.
        if (newPassword == null || newPassword.length() < 6)
        {
            ToastUtil.show("密码为至少6位数字或字母");
            return;
        }

        // In set mode this compares the new password with the saved one, so reusing it is rejected
        // too.
        if(newPassword.equals(oldPassword)){
            ToastUtil.show("新密码不能和原密码相同");
            return;
        }

        showLoadingDialog("正在提交，请稍候...");
        TaskRunner.execute(new ChangePasswordTask(this, oldPassword, newPassword));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_setting_pwd);
    }
}
