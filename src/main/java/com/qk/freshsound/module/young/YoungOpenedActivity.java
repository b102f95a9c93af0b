/*
 * Shown while youth mode is on. It forwards the is_need_exit and is_jump_login flags from its
 * intent to YoungPwdConfirmActivity. After a correct password, those flags decide between logging
 * out, showing a tip, or reopening the enable page. The top-right action opens
 * YoungPwdFindActivity.
 */
package com.qk.freshsound.module.young;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.Analytics;

/**
 * 青少年模式已开启页面
 */
public class YoungOpenedActivity extends MyActivity {

    /**
     * Both are false when the extras are absent, and this page only passes them on.
     */
    public boolean isNeedExit, isJumpLogin;

    @Override
    public boolean isIntentValid(Intent intent) {
        isNeedExit = getIntent().getBooleanExtra("is_need_exit", false);
        isJumpLogin = getIntent().getBooleanExtra("is_jump_login", false);
        return true;
    }

    @Override
    public void onInitData() {
        setTitleBarAction("青少年模式已开启", R.drawable.selector_btn_actionbar_forget);
    }

    @Override
    public void onClickTopRight(View view) {
        openActivity(YoungPwdFindActivity.class);
    }

    public void onClickOpen(View view) {
        Analytics.trackEventParam("set_click_setting_teenager_mode_btn", "status", "0");

        // No "is_open" extra is set, so the confirm page reads false and runs its closing branch.
        Intent intent = new Intent(self, YoungPwdConfirmActivity.class);
        intent.putExtra("is_need_exit", isNeedExit);
        intent.putExtra("is_jump_login", isJumpLogin);
        self.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_young_opened);
        initWindow();
    }
}
