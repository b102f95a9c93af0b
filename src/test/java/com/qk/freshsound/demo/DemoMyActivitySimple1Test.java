/*
 * Signs in through UserApi without any screen and opens the demo page directly. It checks the name
 * the page shows, then calls the page's name click handler and checks the followed-user line that
 * loads afterwards.
 */
package com.qk.freshsound.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.qk.freshsound.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.io.PrintStream;

import unnamed.ApiConnection;
import unnamed.UserApi;

/**
 * The demo page shows the signed-in user's name, and a tap on it loads whom the user follows.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoMyActivitySimple1Test {

    @Test
    public void showsTheUserThenTheFirstFollowed() throws Exception {
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        // Because the login happens before the session exists, the page opens already signed in; a
        // failed login stops the test here.
        assertTrue(UserApi.getInstance().login(0, "13800000004", "listen2024", null).isOK());
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        session.start(new Intent(session.app(), DemoMyActivitySimple1.class));
        DemoMyActivitySimple1 page = (DemoMyActivitySimple1) session.top();
        assertEquals("小听众", page.nameText.getText().toString());

        page.onClickName(page.nameText);
        // settle() lets the load started by the click finish before the text is read.
        session.settle();
        assertEquals("关注列表中第一位：晚安电台", page.followText.getText().toString());
    }
}
