/*
 * One Robolectric test that starts ApiServer, logs a listener in and switches young mode on with a
 * password before MainActivity starts. It then checks that the first tab holds HomeYoungFragment,
 * that two program titles are shown and that a live room title is not.
 */
package com.qk.freshsound.module.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.qk.freshsound.AppSession;
import com.qk.freshsound.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.io.PrintStream;

import unnamed.ApiConnection;
import unnamed.UserApi;
import unnamed.YoungModeManager;

/**
 * In young mode the main screen's first tab is the young home, which lists the server's programs
 * (and no rooms).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeYoungFragmentTest {

    @Test
    public void youngHomeListsThePrograms() throws Exception {
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        assertTrue(UserApi.getInstance().login(0, "13800000004", "listen2024", null).isOK());
        // Switched on before MainActivity starts, so the main screen builds its first tab in young
        // mode; the call must return true.
        assertTrue(YoungModeManager.openYoungMode("1234"));
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        session.start(new Intent(session.app(), MainActivity.class));

        assertTrue(((MainActivity) session.top()).fragments[0] instanceof HomeYoungFragment);
        assertNotNull(session.find("第1期 失眠的夜晚"));
        assertNotNull(session.find("末班地铁"));
        // find returns null for text that isn't on screen, which shows the rooms are left out.
        assertNull(session.find("点歌台开张"));
    }
}
