package com.qk.freshsound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start as a new user meets it: the launcher asks for permissions and the privacy terms, then
 * the login screen opens; signing in by phone and the code the server stand-in sends reaches the
 * main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void newUserSignsInByPhoneAndReachesMain() throws Exception {
        server.ApiServer.start();
        AppSession session = new AppSession(System.out);
        session.grantPermissions();
        session.launch();
        session.print();
        assertTrue(session.tap("授权"));
        assertTrue(session.tap("同意"));
        session.print();
        assertEquals("com.qk.freshsound.module.login.LoginActivity", session.top().getClass().getName());

        session.step("tap 手机号登录");
        session.step("type 请输入手机号 13800138000");
        session.step("tap 获取验证码");
        session.step("code invisible_edit_text 13800138000");
        assertEquals("com.qk.freshsound.module.login.RegisterInfoActivity", session.top().getClass().getName());
        session.step("tap 男");
        session.step("tap 完成");
        session.step("tap 完成"); // the recommended users over the main screen
        session.step("tap 我知道了"); // the day's young-mode prompt over the main screen
        session.step("wait 1000");
        assertEquals("com.qk.freshsound.main.MainActivity", session.top().getClass().getName());
        // the recommend tab shows the stand-in's seed programs
        assertNotNull(session.find("第1期 失眠的夜晚"));
        // the me tab shows the signed-in user's page
        session.step("tap 我的");
        assertNotNull(session.find("复制ID"));
    }
}
