package com.qk.freshsound.module.footprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.qk.freshsound.AppSession;
import com.qk.freshsound.main.MainActivity;
import com.qk.live.room.LiveRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.io.PrintStream;

import server.ApiServer;
import server.RoomTcpServer;
import unnamed.ApiConnection;
import unnamed.UserApi;

/**
 * The footprint screen lists the room the user has just been in. (The live tab shows its entry to
 * super accounts only, so the test opens the screen itself.)
 */
@RunWith(RobolectricTestRunner.class)
public class FootprintActivityTest {

    @Test
    public void listsTheVisitedRoomsAnchor() throws Exception {
        ApiServer.start();
        RoomTcpServer.start();
        ApiConnection.applyEnv(true);
        assertTrue(UserApi.getInstance().login(0, "13800000004", "listen2024", null).isOK());
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        session.grantPermissions();
        session.start(new Intent(session.app(), MainActivity.class));
        session.tap("我知道了"); // the day's young-mode prompt over the main screen
        session.step("tap 直播");
        session.step("tap iv_cover");
        assertEquals(LiveRoomActivity.class, session.top().getClass());
        session.step("back");
        session.step("tap 退出");

        session.start(new Intent(session.app(), FootprintActivity.class));
        assertNotNull(session.find("足迹"));
        assertNotNull(session.find("晚安电台"));
        assertNull(session.find("民谣酒馆"));
    }
}
