package com.qk.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qk.freshsound.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;
import server.RoomTcpServer;
import unnamed.LiveRoomRepository;
import unnamed.UrlBuilder2;
import unnamed.UserApi;

/**
 * The anchor of the seed's party room adds a listener as room manager and removes them again, adds
 * one on the manager page, and ends their live from the room, after which it leaves the live list.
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

    @Test
    public void anchorEndsTheLiveAndItLeavesTheList() throws Exception {
        AppSession session = signIn();
        session.step("tap 直播");
        session.step("tap iv_cover");
        session.step("back");
        session.step("tap 关闭房间");
        session.step("tap 确定");
        session.step("wait 1000");
        assertTrue(((LiveRoomActivity) session.top()).overDialogShown);
        session.step("back");
        assertNotNull(session.find("点歌台开张"));
        assertNull(session.find("晚安，陪你聊天"));
    }

    @Test
    public void anchorAddsAManagerOnTheManagerPage() throws Exception {
        AppSession session = signIn();
        session.open("com.qk.live.livemanager.LiveManagerActivity");
        session.step("type et_uid 10004");
        session.step("tap 添加");
        assertNotNull(session.find("小听众")); // the new manager's row
        session.step("back");
        session.step("tap 直播");
        session.step("tap iv_cover");
        session.step("tap 更多");
        session.step("tap 用户管理");
        assertNotNull(session.find("小听众")); // the room's 管理员名单
        session.step("back");
        session.step("back");
        session.step("tap 退出房间"); // the room stays live and its screen closes
    }

    /** Starts the app and signs the seed party room's anchor in by password. */
    private static AppSession signIn() throws Exception {
        ApiServer.start();
        RoomTcpServer.start();
        AppSession session = new AppSession(System.out);
        session.grantPermissions();
        session.launch();
        session.tap("授权");
        session.tap("同意");
        session.step("tap 密码登录");
        session.step("type edit_text_0172 13800000001");
        session.step("type edit_text2_0187 night2024");
        session.step("tap 登录");
        return session;
    }
}
