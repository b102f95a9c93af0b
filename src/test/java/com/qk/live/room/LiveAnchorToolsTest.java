package com.qk.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.qk.freshsound.AppSession;
import com.qk.freshsound.module.login.LoginActivity;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;
import unnamed.LiveRoomRepository;
import unnamed.UrlBuilder2;

/**
 * The anchor of the seed's party room adds a listener as room manager and removes them again.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAnchorToolsTest {

    @Test
    public void anchorAddsAndRemovesARoomManager() throws Exception {
        ApiServer.start();
        UrlBuilder2.applyEnv(true);
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        session.grantPermissions();
        session.start(new Intent(session.app(), LoginActivity.class));
        session.tap("同意");
        session.tap("密码登录");
        session.type("edit_text_0172", "13800000001");
        session.type("edit_text2_0187", "night2024");
        assertTrue(session.tap("登录"));
        LiveRoomRepository repository = LiveRoomRepository.getInstance();
        repository.liveUid = 10001L;

        assertTrue(repository.sendRoomAction(10004L, 5, null, 0L));
        assertEquals(10004L, repository.getManagers().get(0).uid);

        assertTrue(repository.sendRoomAction(10004L, 6, null, 0L));
        assertEquals(0, repository.getManagers().size());
    }
}
