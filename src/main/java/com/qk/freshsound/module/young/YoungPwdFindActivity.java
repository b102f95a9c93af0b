/*
 * Static page for recovering the youth-mode password; it only sets the title and inflates
 * activity_young_pwd_find, with no handlers in this class.
 */
package com.qk.freshsound.module.young;

import android.os.Bundle;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

/**
 * 青少年模式 找回密码
 */
public class YoungPwdFindActivity extends MyActivity {
    @Override
    public void onInitData() {
        setTitleBarText("青少年模式");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_young_pwd_find);
        initWindow();
    }
}
