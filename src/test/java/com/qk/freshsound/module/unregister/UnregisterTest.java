/*
 * Walks account deletion from the security page to a fresh sign-up on the same phone. The notice
 * page is a WebView, so instead of tapping, the test calls the JavaScript bridge object named qk
 * with type 35, which opens the identity check. The uid read right after login is kept and
 * compared at the end, showing that the server gave the phone a new account.
 */
package com.qk.freshsound.module.unregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.qk.freshsound.AppSession;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.module.login.LoginActivity;
import com.qk.freshsound.module.login.RegisterInfoActivity;
import com.qk.freshsound.module.setting.SettingAccountAndSecurityActivity;
import com.qk.freshsound.module.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.io.PrintStream;

import server.ApiServer;
import unnamed.BaseJsInterface;
import unnamed.ApiConnection;
import unnamed.UserApi;

/**
 * Unregistering from the settings: the notice page, the identity check with the code sent to the
 * bound phone, the result; the server forgets the account, so the phone then signs up as new.
 */
@RunWith(RobolectricTestRunner.class)
public class UnregisterTest {

    @Test
    public void unregisteredPhoneSignsUpAsNew() throws Exception {
        ApiServer.start();
        ApiConnection.applyEnv(true);
        String phone = "13800000001";
        assertTrue(UserApi.getInstance().login(0, phone, "night2024", null).isOK());
        long uid = MyInfo.getUid();
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        session.start(new Intent(session.app(), SettingAccountAndSecurityActivity.class));
        assertTrue(session.tap("注销账号"));
        // The WebView is the first child of the activity's webView container, and Robolectric's
        // shadow hands back the object added to it under the name qk.
        android.webkit.WebView view = (android.webkit.WebView) ((WebActivity) session.top()).webView.getChildAt(0);
        ((BaseJsInterface) shadowOf(view).getJavascriptInterface("qk")).JumpToAppModule("{\"type\":35}");
        // settle runs the jump posted by the bridge call before the test checks the top page.
        session.settle();
        assertEquals(VerifyIdentidyActivity.class, session.top().getClass());

        session.type("请输入手机号", phone);
        assertTrue(session.tap("获取验证码"));
        // The code is read from what the server sent to this phone, so this step must come after
        // 获取验证码.
        session.type("请输入验证码", ApiServer.sentCode(phone));
        assertTrue(session.tap("确认注销"));
        assertEquals(UnregisterResultActivity.class, session.top().getClass());
        assertNotNull(session.find("注销完成"));
        assertTrue(session.tap("确定"));
        assertEquals(LoginActivity.class, session.top().getClass());

        // The agreement is accepted before choosing phone login. Typing the server's code into the
        // field named invisible_edit_text ends on RegisterInfoActivity, because the phone no
        // longer has an account.
        session.tap("同意");
        assertTrue(session.tap("手机号登录"));
        session.type("edit_text_0172", phone);
        assertTrue(session.tap("获取验证码"));
        session.type("invisible_edit_text", ApiServer.sentCode(phone));
        assertEquals(RegisterInfoActivity.class, session.top().getClass());
        assertNotEquals(uid, MyInfo.getUid());
    }
}
