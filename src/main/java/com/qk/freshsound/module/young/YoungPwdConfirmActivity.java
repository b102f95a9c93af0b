/*
 * Second step for both opening and closing youth mode, chosen by the is_open extra. Opening
 * compares the input with the "pwd" extra and, on a match, stores it through YoungModeManager. It
 * then refreshes the main activity and pops earlier pages before showing YoungOpenedActivity.
 * Closing checks the input with YoungModeManager.checkPassword and then logs out, shows a tip, or
 * opens YoungOpenActivity, depending on is_need_exit and is_jump_login. A wrong entry clears the
 * field and shows a toast in either branch.
 */
package com.qk.freshsound.module.young;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.ActivityStack;
import unnamed.KeyboardUtil;
import unnamed.ProgramDownloader;
import unnamed.ToastUtil;
import unnamed.ViewDelegateHelper;
import unnamed.YoungModeManager;

/**
 * 青少年模式 确认密码
 */
public class YoungPwdConfirmActivity extends MyActivity {

    public EditText pwdInput;
    public TextView nextButton;

    // 确认密码
    public String pwd;
    /**
     * False when the extra is missing, so a caller that omits it, such as YoungOpenedActivity,
     * gets the closing branch.
     */
    public boolean isOpen;
    public boolean isNeedExit, isJumpLogin;

    @Override
    public boolean isIntentValid(Intent intent) {
        pwd = getIntent().getStringExtra("pwd");
        isOpen = getIntent().getBooleanExtra("is_open", false);
        isNeedExit = getIntent().getBooleanExtra("is_need_exit", false);
        isJumpLogin = getIntent().getBooleanExtra("is_jump_login", false);
        return true;
    }

    @Override
    public void onInitData() {
        setTitleBarText("青少年模式");

        pwdInput = (EditText) findViewById(R.id.et_pwd);
        nextButton = (TextView) findViewById(R.id.tv_btn);
        pwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                // As on the first password page, exactly four characters enable the button.
                nextButton.setEnabled(s.length() == 4);
            }
        });
    }


    @Override
    public void onInitListener() {
        KeyboardUtil.showKeyboardLater(pwdInput);
    }

    public void onClickNext(View view) {
        if (isOpen) {
            // 开启青少年模式
            if (pwdInput.getText().toString().equals(pwd)) {
                YoungModeManager.openYoungMode(pwd);
                ProgramDownloader.getMainActivity().refreshVisitorMode();
                // The three pops run before openActivity, so YoungOpenedActivity is pushed after
                // them; changing the count changes how many earlier pages survive.
                ActivityStack.popActivities(3);
                openActivity(YoungOpenedActivity.class);
            } else {
                pwdInput.setText("");
                ToastUtil.show("输入两次密码不相同");
            }
        } else {
            // 关闭青少年模式
            if (YoungModeManager.checkPassword(pwdInput.getText().toString())) {
                // The keyboard is hidden while this page is still shown, before the mode is closed
                // and pages change.
                KeyboardUtil.hideKeyboardFrom(pwdInput);
                YoungModeManager.closeYoungMode();
                // is_need_exit takes precedence: when it is set the user is logged out and
                // is_jump_login is never read.
                if (isNeedExit) {
                    ProgramDownloader.logout(self);
                } else {
                    ProgramDownloader.getMainActivity().refreshVisitorMode();
                    // Two pages are popped on closing, against three on opening.
                    ActivityStack.popActivities(2);
                    if (isJumpLogin) {
                        // The clicked view is passed with a null third argument to show the tip on
                        // the main activity.
                        ViewDelegateHelper.showTip(ProgramDownloader.getMainActivity(), view, null);
                    } else {
                        openActivity(YoungOpenActivity.class);
                    }
                }
            } else {
                pwdInput.setText("");
                ToastUtil.show("输入密码错误");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_young_pwd_confirm);
        initWindow();
    }
}
