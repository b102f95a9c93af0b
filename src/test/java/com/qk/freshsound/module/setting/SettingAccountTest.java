package com.qk.freshsound.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.qk.freshsound.AppSession;
import com.qk.freshsound.module.chat.ChatMoreActivity;
import com.qk.freshsound.module.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;

import unnamed.AccountBinder;
import unnamed.UrlBuilder2;
import unnamed.UserApi;

/**
 * Account jobs of the settings: changing the password (a wrong old one is refused), blocking a
 * user from the chat's more page and unblocking on the blacklist page, and signing out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingAccountTest {

    private AppSession signIn(String phone, String pwd) throws Exception {
        server.ApiServer.start();
        assertTrue(UserApi.getInstance().login(0, phone, pwd, null).isOK());
        return new AppSession(new PrintStream(OutputStream.nullOutputStream()));
    }

    @Test
    public void changePasswordRefusesWrongOldOne() throws Exception {
        AppSession session = signIn("13800000002", "story2024");
        session.start(new Intent(session.app(), SettingModifyPwdActivity.class));

        session.type("请输入原密码", "wrong2024");
        session.type("请输入新密码（至少6位）", "tale2025");
        session.tap("提交");
        assertEquals(SettingModifyPwdActivity.class, session.top().getClass());
        assertNull(session.dialog());

        session.type("请输入原密码", "story2024");
        session.tap("提交");
        assertNotNull(session.find("密码修改成功，请重新登录"));
        session.tap("确定");
        assertEquals(LoginActivity.class, session.top().getClass());
        assertFalse(UserApi.getInstance().login(0, "13800000002", "story2024", null).isOK());
        assertTrue(UserApi.getInstance().login(0, "13800000002", "tale2025", null).isOK());
    }

    @Test
    public void blockThenUnblockUser() throws Exception {
        AppSession session = signIn("13800000004", "listen2024");
        session.start(new Intent(session.app(), ChatMoreActivity.class).putExtra("uid", 10002L).putExtra("name", "故事小馆"));
        session.tap("拉黑");
        session.tap("确定");
        assertEquals("已添加至黑名单", ShadowToast.getTextOfLatestToast());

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
        session.start(new Intent(session.app(), SettingActivity.class));
        session.tap("退出登录");
        assertEquals(LoginActivity.class, session.top().getClass());
        assertEquals("", UrlBuilder2.getToken());
    }
}
