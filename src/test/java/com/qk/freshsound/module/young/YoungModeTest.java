/*
 * Checks young mode's prompt on the main screen, opening the mode with a four-digit password
 * entered twice, and closing it only with that same password. YoungModeManager.dialogShown is a
 * static flag that the tests clear by hand to act like a fresh process. The prompt must still stay
 * hidden on a second start the same day, so the day is remembered somewhere beyond that flag. Each
 * test starts the ApiServer and signs in first, either through the API or the login page.
 */
package com.qk.freshsound.module.young;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.qk.freshsound.AppSession;
import com.qk.freshsound.main.MainActivity;
import com.qk.freshsound.module.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import unnamed.ApiConnection;
import unnamed.UserApi;
import unnamed.YoungModeManager;

/**
 * Young mode opens with a password set twice and closes only with that password.
 */
@RunWith(RobolectricTestRunner.class)
public class YoungModeTest {

    @Test
    public void theMainScreenAsksOnceADay() throws Exception {
        ApiServer.start();
        ApiConnection.applyEnv(true);
        UserApi.getInstance().login(0, "13800000004", "listen2024", null);
        AppSession session = new AppSession(System.out);
        YoungModeManager.dialogShown = false; // a new process
        session.start(new Intent(session.app(), MainActivity.class));
        // The prompt's enter button opens YoungOpenActivity, and back then returns to the main
        // screen.
        assertTrue(session.tap("进入青少年模式"));
        assertEquals(YoungOpenActivity.class, session.top().getClass());
        session.back();
        YoungModeManager.dialogShown = false; // a second start that day
        session.start(new Intent(session.app(), MainActivity.class));
        assertNull(session.find("进入青少年模式"));
    }

    @Test
    public void opensWithAPasswordAndClosesWithIt() throws Exception {
        ApiServer.start();
        ApiConnection.applyEnv(true);
        AppSession session = new AppSession(System.out);
        session.grantPermissions();
        session.start(new Intent(session.app(), LoginActivity.class));
        session.tap("同意");
        session.tap("密码登录");
        session.type("edit_text_0172", "13800000001");
        session.type("edit_text2_0187", "night2024");
        session.tap("登录");
        assertEquals(MainActivity.class, session.top().getClass());
        session.tap("我知道了"); // the day's young-mode prompt over the main screen

        // open starts the page by its class name. 开启青少年模式 asks for the password, which is typed
        // twice, once before 下一步 and once before 确定, and the opened page follows.
        session.open(YoungOpenActivity.class.getName());
        assertTrue(session.tap("开启青少年模式"));
        session.type("et_pwd", "1234");
        assertTrue(session.tap("下一步"));
        session.type("et_pwd", "1234");
        assertTrue(session.tap("确定"));
        assertEquals(YoungOpenedActivity.class, session.top().getClass());
        assertTrue(YoungModeManager.hasPassword());

        assertTrue(session.tap("关闭青少年模式"));
        // A wrong password shows the toast and leaves the password set. The right one then clears
        // it, and the test takes hasPassword turning false as the sign that the mode is closed.
        session.type("et_pwd", "4321");
        session.tap("确定");
        assertEquals("输入密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(YoungModeManager.hasPassword());
        session.type("et_pwd", "1234");
        session.tap("确定");
        assertFalse(YoungModeManager.hasPassword());
    }

    @Test
    public void closingFromTheOpenedPageKeepsTheMainScreen() throws Exception {
        ApiServer.start();
        ApiConnection.applyEnv(true);
        UserApi.getInstance().login(0, "13800000004", "listen2024", null);
        AppSession session = new AppSession(System.out);
        session.start(new Intent(session.app(), MainActivity.class));
        session.tap("我知道了"); // the day's young-mode prompt over the main screen
        // The mode is opened directly through the manager, so only the closing path is driven
        // through the pages.
        YoungModeManager.openYoungMode("1234");
        session.start(new Intent(session.app(), YoungOpenedActivity.class));
        assertTrue(session.tap("关闭青少年模式"));
        session.type("et_pwd", "1234");
        session.tap("确定");
        // Closing from the opened page lands on YoungOpenActivity. Going back from there must show
        // MainActivity, proving the main screen was not finished along the way.
        assertEquals(YoungOpenActivity.class, session.top().getClass());
        session.back();
        assertEquals(MainActivity.class, session.top().getClass());
    }
}
