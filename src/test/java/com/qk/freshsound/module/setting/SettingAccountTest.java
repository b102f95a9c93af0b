/*
 * Drives the account pages of the settings through an AppSession after signing in against the
 * local ApiServer, and checks each outcome both on screen and by calling UserApi or AccountBinder
 * directly. Each test starts with signIn, which logs in through the API before the session is
 * built, so the pages open with a user already signed in. The password tests change state on the
 * server that other tests sign in with, so one test sets the old password back at its end. The
 * session calls below pass either a text or hint a view shows, or a view's id name.
 */
package com.qk.freshsound.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.qk.freshsound.AppSession;
import com.qk.freshsound.module.chat.ChatMoreActivity;
import com.qk.freshsound.module.login.LoginActivity;
import com.qk.freshsound.module.login.LoginPwdActivity;
import com.qk.freshsound.view.VerificationCodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;

import unnamed.AccountBinder;
import unnamed.ActivityStatusManager;
import unnamed.ApiConnection;
import unnamed.UserApi;
import unnamed.UserDataManager;

/**
 * Account jobs of the settings: changing the password (a wrong old one is refused), blocking a
 * user from the chat's more page and unblocking on the blacklist page, and signing out; 关于 shows
 * the app's version.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingAccountTest {

    /**
     * Starts the server and asserts that the login succeeds before the session exists, so a failed
     * login stops the test here and not later on a page that expects a user. The session's log
     * goes to a stream that discards all output.
     */
    private AppSession signIn(String phone, String pwd) throws Exception {
        server.ApiServer.start();
        assertTrue(UserApi.getInstance().login(0, phone, pwd, null).isOK());
        return new AppSession(new PrintStream(OutputStream.nullOutputStream()));
    }

    @Test
    public void changePasswordRefusesWrongOldOne() throws Exception {
        AppSession session = signIn("13800000002", "story2024");
        session.start(new Intent(session.app(), SettingModifyPwdActivity.class));

        // A wrong old password with a new one long enough for the hint must leave the user on the
        // form with no success dialog showing.
        session.type("请输入原密码", "wrong2024");
        session.type("请输入新密码（至少6位）", "tale2025");
        session.tap("提交");
        assertEquals(SettingModifyPwdActivity.class, session.top().getClass());
        assertNull(session.dialog());

        // The new-password field keeps its text from the first try, so only the old one is typed
        // again before the second submit.
        session.type("请输入原密码", "story2024");
        session.tap("提交");
        assertNotNull(session.find("密码修改成功，请重新登录"));
        // Confirming the success dialog sends the user to the login page, and the two logins after
        // it show that the server now refuses the old password and accepts the new one.
        session.tap("确定");
        assertEquals(LoginActivity.class, session.top().getClass());
        assertFalse(UserApi.getInstance().login(0, "13800000002", "story2024", null).isOK());
        assertTrue(UserApi.getInstance().login(0, "13800000002", "tale2025", null).isOK());
    }

    @Test
    public void changePasswordWithTheNewOneTypedFirst() throws Exception {
        AppSession session = signIn("13800000003", "music2024");
        session.start(new Intent(session.app(), SettingModifyPwdActivity.class));
        // Filling the new password before the old one checks that the submit does not depend on
        // the order the fields are filled in.
        session.type("请输入新密码（至少6位）", "song2025");
        session.type("请输入原密码", "music2024");
        assertTrue(session.tap("提交"));
        assertNotNull(session.find("密码修改成功，请重新登录"));
        assertTrue(UserApi.getInstance().login(0, "13800000003", "song2025", null).isOK());
        assertTrue(AccountBinder.getInstance().updatePassword(10003L, "song2025", "music2024")); // as other tests sign in
    }

    @Test
    public void passwordItemModifiesAPasswordOrSetsAFirstOne() throws Exception {
        AppSession session = signIn("13800000003", "music2024");
        session.start(new Intent(session.app(), SettingAccountAndSecurityActivity.class));
        assertTrue(session.tap("修改密码"));
        assertEquals(SettingModifyPwdActivity.class, session.top().getClass());

        String phone = "13912340005"; // signs up by code, so has no password
        // Asks for a code for a phone with no account and reads back the code the server recorded
        // for it, so signing up needs no real message.
        assertTrue(ActivityStatusManager.getInstance().sendVerifyCode(phone, 1, false).isOK());
        String code = server.ApiServer.sentCode(phone);
        assertTrue(UserApi.getInstance().register(7, phone, code, null, null, "", null, null, null, "", 0, code).isOK());
        // The security page is opened again after the sign-up, so the item now reads 设置密码 and
        // leads to SettingNewPwdActivity instead of the modify page.
        session.start(new Intent(session.app(), SettingAccountAndSecurityActivity.class));
        assertTrue(session.tap("设置密码"));
        assertEquals(SettingNewPwdActivity.class, session.top().getClass());
        session.type("请输入新密码（至少6位）", "first2025");
        session.tap("确定");
        assertNotNull(session.find("密码设置成功，请重新登录"));
        assertTrue(UserApi.getInstance().login(0, phone, "first2025", null).isOK());
    }

    @Test
    public void bindsAMobileNumberWithTheSentCode() throws Exception {
        AppSession session = signIn("13800000001", "night2024");
        session.start(new Intent(session.app(), SettingAccountAndSecurityActivity.class));
        assertTrue(session.tap("账号绑定"));
        // The bound number shows masked, keeping the first three and the last four digits.
        assertNotNull(session.find("138****0001"));
        assertTrue(session.tap("tv_phone"));
        session.type("请输入手机号", "13912340007");
        assertTrue(session.tap("获取验证码"));
        assertEquals(SettingVerifyPhoneCodeActivity.class, session.top().getClass());
        ((VerificationCodeView) session.find("code_input_view")).editText.setText(server.ApiServer.sentCode("13912340007"));
        // settle lets the page act on the code set into the code view's inner field. The check
        // then returns to the bind page, which shows the new number masked, while AccountBinder
        // reports the full number as the bound mobile.
        session.settle();
        assertEquals(SettingAccountBindActivity.class, session.top().getClass());
        assertNotNull(session.find("139****0007"));
        assertEquals("13912340007", AccountBinder.getInstance().getMobile());
    }

    @Test
    public void blockThenUnblockUser() throws Exception {
        AppSession session = signIn("13800000004", "listen2024");
        // The chat's more page gets the other user's uid and name as extras. Blocking takes the
        // confirm dialog's 确定 before the toast shows.
        session.start(new Intent(session.app(), ChatMoreActivity.class).putExtra("uid", 10002L).putExtra("name", "故事小馆"));
        session.tap("拉黑");
        session.tap("确定");
        assertEquals("已添加至黑名单", ShadowToast.getTextOfLatestToast());

        // The blacklist page lists the blocked user by name. 解除 removes that row at once, and
        // loading the blacklist again from AccountBinder gives an empty list.
        session.start(new Intent(session.app(), SettingBlackActivity.class));
        assertNotNull(session.find("故事小馆"));
        session.tap("解除");
        assertEquals("已解除拉黑", ShadowToast.getTextOfLatestToast());
        assertNull(session.find("故事小馆"));
        assertTrue(AccountBinder.getInstance().loadBlackList(0L).list.isEmpty());
    }

    @Test
    public void signOutReturnsToLogin() throws Exception {
        AppSession session = signIn("13800000004", "listen2024");
        UserDataManager.getInstance().updateMyInfo(); // as the Me tab loads it
        session.start(new Intent(session.app(), SettingActivity.class));
        // Signing out must land on the login page and leave ApiConnection with an empty token. The
        // login page opened after it must still fill the account's phone into its first field.
        session.tap("退出登录");
        assertEquals(LoginActivity.class, session.top().getClass());
        assertEquals("", ApiConnection.getToken());
        session.start(new Intent(session.app(), LoginPwdActivity.class)); // a user without a special number finds the phone number again
        assertEquals("13800000004", ((TextView) session.find("edit_text_0172")).getText().toString());
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        AppSession session = signIn("13800000004", "listen2024");
        // Permissions are granted before launch. The three taps then dismiss, in the order they
        // appear, the grant prompt, the agreement and the young-mode prompt.
        session.grantPermissions();
        session.launch(); // the launcher reads the installed version
        session.tap("授权");
        session.tap("同意");
        session.tap("我知道了"); // the day's young-mode prompt over the main screen
        session.start(new Intent(session.app(), SettingActivity.class));
        session.tap("关于");
        assertEquals(SettingAboutActivity.class, session.top().getClass());
        assertNotNull(session.find("V1.0.0")); // the manifest's versionName
    }
}
