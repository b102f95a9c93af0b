package com.qk.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;
import unnamed.LiveRoomRepository;
import unnamed.UrlBuilder2;
import unnamed.UserApi;

/**
 * The anchor of the seed's party room adds a listener as room manager and removes them again.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAnchorToolsTest {

    @Test
    public void anchorAddsAndRemovesARoomManager() throws Exception {
        ApiServer.start();
        UrlBuilder2.applyEnv(true);
        assertEquals(1, UserApi.getInstance().login(0, "13800000001", "night2024", null).getRC());
        LiveRoomRepository repository = LiveRoomRepository.getInstance();
        repository.liveUid = 10001L;

        assertTrue(repository.sendRoomAction(10004L, 5, null, 0L));
        assertEquals(10004L, repository.getManagers().get(0).uid);

        assertTrue(repository.sendRoomAction(10004L, 6, null, 0L));
        assertEquals(0, repository.getManagers().size());
    }
}
