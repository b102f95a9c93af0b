package com.qk.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qk.live.bean.LiveGiveResultBean;
import com.qk.live.bean.LiveRoomBean;
import com.qk.live.bean.LiveGrabRedPacketBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;
import server.RoomTcpServer;
import unnamed.BaseResponse;
import unnamed.LiveRoomRepository;
import unnamed.ApiConnection;
import unnamed.UserApi;
import unnamed.UserSession;

/**
 * In the seed's party room a signed-in listener pays gifts and red packets from the wallet, is
 * refused when the wallet is short, grabs a share of a red packet, and takes and leaves a free
 * mic seat, which leaving the room frees.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveWalletTest {

    private LiveRoomRepository repository;

    @Before
    public void signIn() throws Exception {
        ApiServer.start();
        RoomTcpServer.start();
        ApiConnection.applyEnv(true);
        assertEquals(1, UserApi.getInstance().login(0, "13800000004", "listen2024", null).getRC());
        repository = LiveRoomRepository.getInstance();
        repository.liveUid = 10001L;
    }

    @Test
    public void giftIsPaidFromTheWalletAndRefusedWhenShort() {
        LiveGiveResultBean first = repository.sendGift(10001L, 2, 1, false, false, 0L, null);
        LiveGiveResultBean second = repository.sendGift(10001L, 2, 1, false, false, 0L, null);
        assertTrue(second.isOK());
        assertEquals(first.gold - 10, second.gold);

        LiveGiveResultBean refused = repository.sendGift(10001L, 2, 10, false, false, 0L, null);
        assertEquals(-7, refused.getRC()); // the app's answer to -7 is the recharge page
        assertEquals(second.gold, UserSession.getGold());
    }

    @Test
    public void listenerTakesAFreeMicSeatInThePartyRoom() {
        assertTrue(repository.getPkRecord(10001L, 1, 0L, null).isOK());
        LiveRoomBean room = repository.getRoomDetail(10001L, false, false, false, 0);
        assertEquals(10004L, room.seat[0].uid);
        assertTrue(room.seat[0].isMySeat());
        assertEquals(2, repository.getCallState(10001L, false).state); // the seated user's poll keeps the seat

        assertTrue(repository.sendPayAction(10001L, 4, 0, null));
        assertEquals(0, repository.getRoomDetail(10001L, false, false, false, 0).seat[0].state);
        assertEquals(0, repository.getCallState(10001L, false).state);
    }

    @Test
    public void seatedListenerLeavingTheRoomFreesTheSeat() {
        assertTrue(repository.getPkRecord(10001L, 1, 0L, null).isOK());
        assertTrue(repository.enterLive(10001L, true)); // the only request the room sends when a seated user leaves
        assertEquals(0, repository.getRoomDetail(10001L, false, false, false, 0).seat[0].state);
    }

    @Test
    public void redPacketIsPaidAndGrabbed() {
        assertEquals(-7, repository.sendRedPacket(1, 0, 1000L, 10, 0).getRC());
        BaseResponse sent = repository.sendRedPacket(1, 0, 20L, 2, 0);
        assertTrue(sent.isOK());

        LiveGrabRedPacketBean grabbed = repository.getGrabRedPacket(sent.getData().optLong("id"));
        assertEquals(10, grabbed.gold);
        assertEquals(sent.getData().optLong("gold") + 10, grabbed.total_gold);
    }
}
