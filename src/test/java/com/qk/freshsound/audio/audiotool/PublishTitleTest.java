/*
 * Signs a seed user in by password before each test. The test then opens the publish screen
 * straight from an intent carrying a raw recording file, and checks the toast shown when 发布 is
 * tapped with no title typed. The @Before method leaves the session on the main screen, and the
 * test covers it with the publish screen.
 */
package com.qk.freshsound.audio.audiotool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.qk.freshsound.AppSession;
import com.qk.freshsound.module.login.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import unnamed.ApiConnection;

/**
 * Publishing a recording without a title gets the app's own message.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTitleTest {
    private AppSession session;

    @Before
    public void signIn() throws Exception {
        ApiServer.start();
        ApiConnection.applyEnv(true);
        // A null output stream drops everything the session prints.
        session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        session.grantPermissions();
        // Starts at LoginActivity directly instead of launch(); the taps below rely on its
        // agreement and password-login controls.
        session.start(new Intent(session.app(), LoginActivity.class));
        session.tap("同意");
        session.tap("密码登录");
        session.type("edit_text_0172", "13800000004");
        session.type("edit_text2_0187", "listen2024");
        assertTrue(session.tap("登录"));
        // The tap's result is ignored, so sign-in goes on whether or not the prompt appears.
        session.tap("我知道了"); // the day's young-mode prompt over the main screen
    }

    @Test
    public void publishingWithoutATitleGetsTheAppsMessage() throws Exception {
        File pcm = File.createTempFile("record", ".pcm");
        try (OutputStream out = new FileOutputStream(pcm)) {
            // Writes all-zero bytes, 44100 × 4 × 11 = 1,940,400 of them.
            out.write(new byte[44100 * 4 * 11]);
        }
        session.start(new Intent(session.app(), RadioProgramPublishActivity.class)
                .putExtra("from_record", true).putExtra("record_pcm", pcm.getPath()).putExtra("time", 11000));
        session.waitBackground();
        Thread.sleep(3000);
        session.settle();
        assertNotNull(session.find("发布"));
        session.tap("发布");
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
    }
}
