package com.qk.freshsound.third.sina;

import android.os.Bundle;

import com.qk.freshsound.main.activity.MyActivity;

import unnamed.AppInstaller;
import unnamed.ToastUtil;

/**
 * Invisible Weibo sign-in (extra "type": 0 login, 1 bind, 2 unbind). The Weibo sign-in service is
 * not served here, so the screen says so and closes.
 */
public class SinaLoginActivity extends MyActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtil.show(AppInstaller.isAppInstalled(this, "com.sina.weibo") ? "微博登录暂不可用" : "未安装微博");
        finish();
    }
}
