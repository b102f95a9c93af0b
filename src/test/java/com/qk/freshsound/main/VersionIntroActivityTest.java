package com.qk.freshsound.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.qk.freshsound.AppSession;
import com.qk.freshsound.module.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * The version intro's last page leads a user who is not signed in on to login and closes the intro.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionIntroActivityTest {

    @Test
    public void enterLeadsOnToLogin() throws Exception {
        server.ApiServer.start();
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        session.start(new Intent(session.app(), VersionIntroActivity.class));
        VersionIntroActivity intro = (VersionIntroActivity) session.top();
        assertTrue(session.tap("立即进入"));
        assertEquals(LoginActivity.class, session.top().getClass());
        assertTrue(intro.isFinishing());
    }
}
