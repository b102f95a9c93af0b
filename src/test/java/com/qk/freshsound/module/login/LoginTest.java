/*
 * Robolectric tests of sign-in, registration and password reset, driven through the login screens
 * by an AppSession that prints to System.out. ApiServer.sentCode returns the verification code the
 * server issued for a phone. setUp starts the server, grants permissions and opens LoginActivity
 * with its consent dialog accepted, so every test begins on the login screen. openCodeScreen leads
 * from there to LoginCodeActivity. The last test skips the screens and calls the request layer
 * directly.
 */
package com.qk.freshsound.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.qk.freshsound.AppSession;
import com.qk.freshsound.main.MainActivity;
import com.qk.freshsound.main.account.MyInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import unnamed.ActivityStatusManager;
import unnamed.ApiRequests;
import unnamed.ProfileManager;
import unnamed.UrlBuilder;
import unnamed.ApiConnection;
import unnamed.UserApi;

/**
 * Sign-in and registration through the server stand-in, as a user takes them on the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private AppSession session;

    @Before
    public void setUp() throws Exception {
        ApiServer.start();
        ApiConnection.applyEnv(true);
        session = new AppSession(System.out);
        session.grantPermissions();
        session.start(new Intent(session.app(), LoginActivity.class));
        // Consent is accepted first, and the login options are then tapped by their text.
        assertTrue(session.tap("同意"));
    }

    private void openCodeScreen(String phone) {
        assertTrue(session.tap("手机号登录"));
        // Fields are typed into by their view id names.
        assertTrue(session.type("edit_text_0172", phone));
        assertTrue(session.tap("获取验证码"));
        assertEquals(LoginCodeActivity.class, session.top().getClass());
    }

    @Test
    public void newUserSignsInByCodeFillsInfoAndFollows() {
        openCodeScreen("13912340001");
        // Typing the issued code into the hidden input submits it, and a number with no account
        // goes on to RegisterInfoActivity.
        session.type("invisible_edit_text", ApiServer.sentCode("13912340001"));
        assertEquals(RegisterInfoActivity.class, session.top().getClass());
        session.tap("maleButton");
        assertTrue(session.tap("完成"));
        assertEquals(RecommendFollowActivity.class, session.top().getClass());
        // sex is 1 after the male button was chosen.
        assertEquals(1, MyInfo.getProfile().sex);
        assertTrue(session.tap("完成"));
        assertEquals(MainActivity.class, session.top().getClass());
        // After the recommended follows are completed, user 10001's follow state is 2.
        assertEquals(2, ProfileManager.getInstance().getFollowState(10001));
    }

    @Test
    public void wrongCodeGetsTheServersMessage() {
        openCodeScreen("13800000004");
        // Picks a code that cannot match the issued one: 111111 if the issued code is 000000,
        // otherwise 000000.
        session.type("invisible_edit_text", "000000".equals(ApiServer.sentCode("13800000004")) ? "111111" : "000000");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginCodeActivity.class, session.top().getClass());
        // The token stays empty because the failed sign-in stored none.
        assertEquals("", ApiConnection.getToken());
    }

    @Test
    public void signsInByPassword() {
        assertTrue(session.tap("密码登录"));
        session.type("edit_text_0172", "13800000004");
        session.type("edit_text2_0187", "listen2024");
        assertTrue(session.tap("登录"));
        assertEquals(MainActivity.class, session.top().getClass());
        assertEquals(10004, MyInfo.getUid());
    }

    @Test
    public void emptyPhoneFieldGetsItsMessage() {
        assertTrue(session.tap("密码登录"));
        session.type("edit_text2_0187", "listen2024");
        // enter on the password field submits the form while the phone field is still empty.
        session.enter("edit_text2_0187");
        assertEquals("请输入登录账号", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginPwdActivity.class, session.top().getClass());
    }

    @Test
    public void resetsAForgottenPasswordOnTheResetPagesThenSignsIn() {
        session.start(new Intent(session.app(), FpwdActivity.class));
        // On the reset pages, fields are found by their hint text.
        session.type("请输入手机号", "13912340009");
        assertTrue(session.tap("下一步"));
        // A number with no account is turned away on the first page.
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        session.type("请输入手机号", "13800000003");
        assertTrue(session.tap("下一步"));
        assertEquals(FpwdGetActivity.class, session.top().getClass());
        session.type("请输入验证码", ApiServer.sentCode("13800000003"));
        session.type("请输入新密码（至少6位）", "tune2025");
        assertTrue(session.tap("完成"));
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, session.top().getClass());
        assertTrue(session.tap("密码登录"));
        session.type("edit_text_0172", "13800000003");
        session.type("edit_text2_0187", "tune2025");
        assertTrue(session.tap("登录"));
        assertEquals(MainActivity.class, session.top().getClass());
    }

    @Test
    public void resetsAForgottenPasswordThenSignsInWithIt() {
        String phone = "13800000002";
        assertTrue(ActivityStatusManager.getInstance().sendVerifyCode(phone, 3, false).isOK());
        // The code check uses type 3, the same type the code was sent with, and must pass before
        // the reset.
        assertTrue(UrlBuilder.build(ApiRequests.checkVcode(phone, ApiServer.sentCode(phone), 3), true));
        assertTrue(UserApi.getInstance().resetPassword(phone, null, "newpass1"));
        // The old password now fails with the server's error text.
        assertEquals("账号或密码错误", UserApi.getInstance().login(0, phone, "story2024", null).getError());
        assertTrue(UserApi.getInstance().login(0, phone, "newpass1", null).isOK());
    }
}
