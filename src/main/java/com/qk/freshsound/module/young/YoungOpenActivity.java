/*
 * Entry page for turning youth mode on: it sets the title, and onClickOpen logs an analytics event
 * and opens YoungPwdActivity, where the password is chosen.
 */
package com.qk.freshsound.module.young;

import android.os.Bundle;
import android.view.View;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.Analytics;

/**
 * 青少年模式 开启页面
 */
public class YoungOpenActivity extends MyActivity {

    @Override
    public void onInitData() {
        setTitleBarText("青少年模式");
    }

    public void onClickOpen(View view) {
        // The status "1" marks the opening action; YoungOpenedActivity sends "0" with the same
        // event name.
        Analytics.trackEventParam("set_click_setting_teenager_mode_btn", "status", "1");

        openActivity(YoungPwdActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_young_open);
        initWindow();
    }
}
