package com.qk.freshsound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start as a new user meets it: the launcher asks for permissions and the privacy terms, then
 * the login screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void newUserGoesFromLauncherToLogin() throws Exception {
        server.ApiServer.start();
        AppSession session = new AppSession(System.out);
        session.grantPermissions();
        session.launch();
        session.print();
        assertTrue(session.tap("授权"));
        assertTrue(session.tap("同意"));
        session.print();
        assertEquals("com.qk.freshsound.module.login.LoginActivity", session.top().getClass().getName());
    }
}
