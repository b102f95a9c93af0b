/*
 * First step of setting the youth-mode password. The next button is enabled only when exactly four
 * characters are entered. onClickNext sends the text as "pwd" with is_open true to
 * YoungPwdConfirmActivity, which compares a second entry against it. The keyboard is shown for the
 * field in onInitListener.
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

import unnamed.KeyboardUtil;

/**
 * 青少年模式 设置密码
 */
public class YoungPwdActivity extends MyActivity {

    public EditText pwdInput;
    public TextView nextButton;

    @Override
    public void onInitData() {
        setTitleBarText("青少年模式");

        // pwdInput is assigned here, and onInitListener uses it, so that hook relies on onInitData
        // having run first.
        pwdInput = (EditText) findViewById(R.id.et_pwd);
        nextButton = (TextView) findViewById(R.id.tv_btn);
        pwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked: "123" leaves next disabled and "1234" enables it,
                // whatever the characters.
                nextButton.setEnabled(s.length() == 4);
            }
        });
    }


    @Override
    public void onInitListener() {
        KeyboardUtil.showKeyboardLater(pwdInput);
    }

    public void onClickNext(View view) {
        Intent intent = new Intent();
        intent.putExtra("pwd", pwdInput.getText().toString());
        // is_open true selects the opening branch on the confirm page; this page itself stays
        // open.
        intent.putExtra("is_open", true);
        intent.setClass(this, YoungPwdConfirmActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_young_pwd);
        initWindow();
    }
}
