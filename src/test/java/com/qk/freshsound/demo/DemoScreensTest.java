/*
 * Each test signs a seed user in through UserApi, opens one demo or test activity by intent, and
 * drives it by view id or visible text through AppSession. The signIn helper does no screen work,
 * so every screen starts with the user already logged in. The text helper reads a found view as a
 * TextView.
 */
package com.qk.freshsound.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.qk.freshsound.AppSession;
import com.qk.freshsound.main.TestActivity;
import com.qk.freshsound.module.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.io.PrintStream;

import unnamed.ApiConnection;
import unnamed.UserApi;

/**
 * The developers' demo and test screens, each opened as the app opens it (or directly where
 * nothing opens it), doing what its code says.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoScreensTest {

    /**
     * Starts ApiServer and applies the connection setting, then logs in with the given type; the
     * test fails unless the result is OK. The returned session discards its printed output.
     */
    AppSession signIn(String phone, String pwd, int type) throws Exception {
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        assertTrue(UserApi.getInstance().login(type, phone, pwd, null).isOK());
        return new AppSession(new PrintStream(OutputStream.nullOutputStream()));
    }

    /**
     * A view under that id that is not a TextView fails the cast.
     */
    String text(AppSession session, String id) {
        return ((TextView) session.find(id)).getText().toString();
    }

    @Test
    public void demoPageShowsTheUserAndOpensTheFirstSimpleDemo() throws Exception {
        AppSession session = signIn("13800000004", "listen2024", 0);
        session.start(new Intent(session.app(), DemoMyActivity.class));
        assertEquals("这里是标题", text(session, "tv_title"));
        assertEquals("小听众", text(session, "name_text"));
        // On this page, tapping the name opens the first simple demo.
        session.tap("name_text");
        assertEquals(DemoMyActivitySimple1.class, session.top().getClass());
    }

    @Test
    public void secondSimpleDemoOpensFromTheFirstAndLoadsTheFollowed() throws Exception {
        AppSession session = signIn("13800000004", "listen2024", 0);
        session.start(new Intent(session.app(), DemoMyActivitySimple1.class));
        // The first tap loads the followed user, as DemoMyActivitySimple1Test shows; the second
        // tap and then 好的 lead on to the second demo.
        session.tap("name_text");
        session.tap("name_text");
        session.tap("好的");
        assertEquals(DemoMyActivitySimple2.class, session.top().getClass());
        assertEquals("小听众", text(session, "name_text"));
        session.tap("name_text");
        assertEquals("关注列表中第一位：晚安电台", text(session, "follow_text"));
        // One more tap on the name brings up a dialog whose content reads 演示完毕.
        session.tap("name_text");
        assertNotNull(session.dialog());
        assertEquals("演示完毕", text(session, "tv_content"));
    }

    @Test
    public void stylesPageShowsItsSample() throws Exception {
        AppSession session = signIn("13800000004", "listen2024", 0);
        session.start(new Intent(session.app(), DemoStylesActivity.class));
        assertEquals("样式演示", text(session, "tv_title"));
        assertNotNull(session.find("text_one_070e"));
    }

    @Test
    public void visitorIsSentToLoginToFollow() throws Exception {
        // Signs in with type 21 and empty credentials; tapping 关注 on this page then sends the
        // visitor to LoginActivity.
        AppSession session = signIn("", "", 21);
        session.start(new Intent(session.app(), DemoVisitorActivity.class));
        session.tap("关注");
        assertEquals(LoginActivity.class, session.top().getClass());
    }

    @Test
    public void testPageKeepsItsButtons() throws Exception {
        AppSession session = signIn("13800000004", "listen2024", 0);
        session.start(new Intent(session.app(), TestActivity.class));
        // Each tap is asserted, so a missing button fails the test; after 清除 this page is still on
        // top.
        assertTrue(session.tap("测试 1"));
        assertTrue(session.tap("测试 2"));
        assertTrue(session.tap("清除"));
        assertEquals(TestActivity.class, session.top().getClass());
    }
}
