/*
 * Notice shown while youth mode is on. Confirm just closes it, and the top-right action opens
 * YoungPwdFindActivity. The settings entry opens YoungOpenedActivity, forwarding the is_need_exit
 * and is_jump_login flags from its own intent.
 */
package com.qk.freshsound.module.young;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

/**
 * 青少年模式 关于部分功能不可用
 */
public class YoungUnavailableActivity extends MyActivity {

    /**
     * Both default to false and are only forwarded; this page takes no decision on them.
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

    public void onClickConfirm(View v) {
        // Closing leaves youth mode on; turning it off goes through onClickSetting.
        finish();
    }

    @Override
    public void onClickTopRight(View view) {
        openActivity(YoungPwdFindActivity.class);
    }


    public void onClickSetting(View view) {
        Intent intent = new Intent(self, YoungOpenedActivity.class);
        intent.putExtra("is_need_exit", isNeedExit);
        intent.putExtra("is_jump_login", isJumpLogin);
        self.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_young_unavailable);
        initWindow();
    }
}
