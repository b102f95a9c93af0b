package com.qk.live.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.qk.freshsound.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;
import server.RoomTcpServer;
import unnamed.LiveRoomRepository;
import unnamed.ApiConnection;
import unnamed.UserApi;

/**
 * In the seed's party room the anchor gives a listener a moon (99) and the listener gives the
 * anchor a coffee (10); the listener opens the room's ranks and sees the givers highest first.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRankTest {

    @Test
    public void listenerSeesTheRoomsRanksInOrder() throws Exception {
        ApiServer.start();
        RoomTcpServer.start();
        ApiConnection.applyEnv(true);
        LiveRoomRepository repository = LiveRoomRepository.getInstance();
        repository.liveUid = 10001L;
        assertEquals(1, UserApi.getInstance().login(0, "13800000001", "night2024", null).getRC());
        assertTrue(repository.sendGift(10004L, 3, 1, false, false, 0L, null).isOK());
        assertEquals(1, UserApi.getInstance().login(0, "13800000004", "listen2024", null).getRC());
        assertTrue(repository.sendGift(10001L, 2, 1, false, false, 0L, null).isOK());

        AppSession session = new AppSession(System.out);
        session.grantPermissions();
        session.launch();
        session.tap("授权");
        session.tap("同意");
        session.tap("我知道了"); // the day's young-mode prompt over the main screen
        session.step("tap 直播");
        session.step("tap iv_cover"); // the first room, 晚安电台's
        session.step("tap v_user_rank");
        assertEquals("晚安电台", ((TextView) session.find("tv_rank_name_1")).getText().toString());
        assertEquals("99", ((TextView) session.find("tv_rank_gold_1")).getText().toString());
        assertEquals("小听众", ((TextView) session.find("tv_rank_name_2")).getText().toString());
        assertEquals("10", ((TextView) session.find("tv_rank_gold_2")).getText().toString());
    }
}
