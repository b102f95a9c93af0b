package com.qk.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qk.freshsound.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import server.RoomTcpServer;
import unnamed.LiveRoomRepository;

/**
 * A signed-in user opens a room from the live tab, sees its anchor, sends a chat line that shows
 * in the room's chat, is refused an empty line, opens the danmaku tab and closes the chat, and
 * leaves; in the party room a listener follows the room, and its anchor leaves and retakes the host
 * position.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterRoomTest {

    @Test
    public void userEntersRoomChatsAndLeaves() throws Exception {
        ApiServer.start();
        RoomTcpServer.start();
        AppSession session = new AppSession(System.out);
        session.grantPermissions();
        session.launch();
        session.tap("授权");
        session.tap("同意");
        session.step("tap 手机号登录");
        session.step("type 请输入手机号 13800138000");
        session.step("tap 获取验证码");
        session.step("code invisible_edit_text 13800138000");
        session.step("tap 男");
        session.step("tap 完成");
        session.step("tap 完成");
        session.step("tap 直播");
        session.step("tap iv_cover");
        assertEquals(LiveRoomActivity.class, session.top().getClass());
        assertNotNull(session.find("晚安电台"));
        assertNotNull(session.find("1号麦"));

        session.step("tap 聊天");
        session.step("type et_chat  ");
        session.step("tap 发送");
        assertEquals("不能发送空白消息", ShadowToast.getTextOfLatestToast());
        assertNull(session.find("大家好"));
        session.step("type et_chat 大家好");
        session.step("tap 发送");
        session.step("wait 1000");
        assertNotNull(session.find("大家好"));
        assertNull(session.find("发送")); // the sent line closes the chat panel

        // The danmaku tab shows its hint; closing the chat hides the chat panel.
        session.step("tap 聊天");
        session.step("tap v_chat_menu_danmaku");
        assertNotNull(session.find("发条弹幕吧"));
        session.step("tap v_chat_hide");
        assertNull(session.find("发送"));

        session.step("back");
        session.step("tap 退出");
        assertEquals("com.qk.freshsound.main.MainActivity", session.top().getClass().getName());
    }

    /** Signs in with a password and opens the live tab's first room (the party room). */
    private AppSession enterPartyRoom(String phone, String password) throws Exception {
        ApiServer.start();
        RoomTcpServer.start();
        AppSession session = new AppSession(System.out);
        session.grantPermissions();
        session.launch();
        session.tap("授权");
        session.tap("同意");
        session.step("tap 密码登录");
        session.step("type edit_text_0172 " + phone);
        session.step("type edit_text2_0187 " + password);
        session.step("tap 登录");
        session.step("tap 直播");
        session.step("tap iv_cover");
        assertNotNull(session.find("晚安，陪你聊天"));
        return session;
    }

    @Test
    public void listenerFollowsThePartyRoom() throws Exception {
        AppSession session = enterPartyRoom("13800000002", "story2024");
        session.step("tap v_follow");
        assertNull(session.find("关注"));
        assertEquals(2, LiveRoomRepository.getInstance().getRoomDetail(10001L, false, false, false, 0).followState);
        session.step("back");
        session.step("tap 退出");
    }

    @Test
    public void anchorLeavesAndRetakesTheHostPosition() throws Exception {
        AppSession session = enterPartyRoom("13800000001", "night2024");
        LiveModeViewParty party = (LiveModeViewParty) ((LiveRoomActivity) session.top()).modeView;
        session.step("tap 连麦");
        session.step("tap 主持下麦");
        session.step("tap 确认");
        assertTrue(waitFor(session, () -> !party.isPresiding)); // the room's message 29 tells it
        assertTrue(party.isHost); // leaving the host position keeps the host role
        session.step("tap 连麦");
        session.step("tap 上麦主持");
        assertTrue(waitFor(session, () -> party.isPresiding));
        session.step("tap 连麦");
        assertNotNull(session.find("主持下麦"));
    }

    /** Waits (10 s at most) for a room message's effect. */
    private static boolean waitFor(AppSession session, java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            session.settle();
        }
        return done.getAsBoolean();
    }
}
