package com.qk.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qk.freshsound.AppSession;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;
import server.RoomTcpServer;
import unnamed.LiveRoomRepository;
import unnamed.UserProfileDialog;
import unnamed.UserSession;

/**
 * A new listener enters a room of each mode other than party from the live tab (normal, perform,
 * emotion) and sees its anchor; in the normal room the listener follows the anchor and sends a danmaku; in the party
 * room the listener closes the anchor's card (opened from the gift panel) by tapping outside it, opens the boxes from the plays menu and buys one (again from its result), opens the lucky draw and finds its draws in the draw record, and sees
 * the room-over screen, thanking a follower, with the rooms still live, when the anchor ends the live; a listener who
 * doesn't follow the anchor follows it from that screen. The perform room's guest row offers the followed anchor no 关注.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomModesTest {

    private AppSession session;

    /** Starts the app, takes the sign-in steps and opens the live tab. */
    private void signIn(String... steps) throws Exception {
        ApiServer.start();
        RoomTcpServer.start();
        session = new AppSession(System.out);
        session.grantPermissions();
        session.launch();
        session.tap("授权");
        session.tap("同意");
        for (String step : steps) {
            session.step(step);
        }
        session.tap("我知道了"); // the day's young-mode prompt over the main screen
        session.step("tap 直播");
    }

    /** Opens the room of the live list whose row shows title. */
    private LiveRoomActivity enter(String title) throws Exception {
        Thread.sleep(1100); // the list lets one room open a second
        RecyclerView list = (RecyclerView) session.find("recycler_view");
        View row = null;
        for (int i = 0; row == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            session.settle();
            row = session.find(title);
        }
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        session.find(row, "iv_cover", 0).performClick();
        session.settle();
        session.step("wait 500");
        assertEquals(LiveRoomActivity.class, session.top().getClass());
        return (LiveRoomActivity) session.top();
    }

    @Test
    public void listenerEntersARoomOfEachMode() throws Exception {
        signIn("tap 手机号登录", "type 请输入手机号 13800138001", "tap 获取验证码", "code invisible_edit_text 13800138001",
                "tap 男", "tap 完成", "tap 完成");
        String[][] rooms = {{"点歌台开张", "民谣酒馆", "LiveModeViewNormal"}, {"今晚讲鬼故事", "故事小馆", "LiveModeViewPerform"},
                {"陪你说说心事", "心语小屋", "LiveModeViewEmotion"}};
        for (String[] room : rooms) {
            LiveModeView mode = enter(room[0]).modeView;
            assertEquals(room[2], mode.getClass().getSimpleName());
            assertNotNull(session.find(room[1]));
            if (mode instanceof LiveModeViewPerform) { // the room gives no quick phrases: their chat panel stays hidden
                assertEquals(View.GONE, mode.fastMsgPanel.getVisibility());
                RecyclerView guests = ((LiveModeViewPerform) mode).guestsRecycler; // its anchor, followed at sign-up: no 关注
                assertNotNull(session.find(guests, "tv_name", 0));
                assertNull(session.find(guests, "tv_follow", 0));
            }
            session.step("back");
            session.step("tap 退出");
            assertEquals("com.qk.freshsound.main.MainActivity", session.top().getClass().getName());
        }
    }

    @Test
    public void listenerFollowsTheAnchorFromTheRoom() throws Exception {
        signIn("tap 密码登录", "type edit_text_0172 13800000004", "type edit_text2_0187 listen2024", "tap 登录");
        enter("点歌台开张");
        assertNotNull(session.find("关注"));
        session.step("tap 关注");
        session.step("wait 500");
        assertNull(session.find("关注"));
        assertEquals(2, LiveRoomRepository.getInstance().getRoomDetail(10003L, false, false, false, 0).followState);
    }

    @Test
    public void listenerSendsADanmakuInANormalRoom() throws Exception {
        signIn("tap 密码登录", "type edit_text_0172 13800000004", "type edit_text2_0187 listen2024", "tap 登录");
        LiveModeView mode = enter("点歌台开张").modeView;
        session.step("tap 聊天");
        session.step("tap v_chat_menu_danmaku");
        session.step("type et_chat 弹幕来了");
        session.step("tap 发送");
        for (int i = 0; i < 100 && mode.danmuView.items.isEmpty(); i++) {
            Thread.sleep(100); // the room hears the danmaku (2018) over its message channel
            session.settle();
        }
        assertTrue(mode.danmuView.items.get(0).text.toString().endsWith("：弹幕来了"));
    }

    @Test
    public void listenerClosesTheAnchorsCardByTappingOutsideIt() throws Exception {
        ApiServer.start();
        String token = new JSONObject(get("user/login?type=0&account=13800000001&pwd=night2024", null))
                .getJSONObject("data").getString("token");
        // the party room live again (another test of this class may have ended it)
        get("live/createLiveByTitle?cover=cover&title=" + URLEncoder.encode("晚安，陪你聊天", "UTF-8"), token);
        signIn("tap 密码登录", "type edit_text_0172 13800000004", "type edit_text2_0187 listen2024", "tap 登录");
        enter("晚安，陪你聊天");
        session.step("tap 礼物");
        session.step("tap v_user_detail"); // the gift panel's receiver: the anchor's card
        session.step("wait 500");
        assertTrue(session.dialog() instanceof UserProfileDialog);
        assertTrue(session.tap("v_out"));
        assertNull(session.dialog());
    }

    @Test
    public void listenerWhoScrolledTheChatUpStillSendsALine() throws Exception {
        signIn("tap 密码登录", "type edit_text_0172 13800000004", "type edit_text2_0187 listen2024", "tap 登录");
        LiveModeView mode = enter("点歌台开张").modeView;
        mode.autoScroll = false; // what the chat list's touch listener sets once the listener scrolls it up
        session.step("tap 聊天");
        session.step("type et_chat 还在吗");
        session.step("tap 发送");
        session.step("wait 1000");
        assertNull(session.find("发送")); // the sent line closes the chat panel
        assertTrue(mode.msgList.stream().anyMatch(m -> "还在吗".equals(m.content)));
    }

    @Test
    public void listenerSeesTheRoomOverWhenTheAnchorEndsTheLive() throws Exception {
        signIn("tap 密码登录", "type edit_text_0172 13800000004", "type edit_text2_0187 listen2024", "tap 登录");
        LiveRoomActivity room = enter("晚安，陪你聊天");
        // The anchor, signed in on another phone, closes the room: the request the room's close sends.
        String token = new JSONObject(get("user/login?type=0&account=13800000001&pwd=night2024", null))
                .getJSONObject("data").getString("token");
        assertEquals(1, new JSONObject(get("live/enterLiveWithType?myUid=10001&toUid=10001&statue=0", token)).getInt("rc"));
        Thread.sleep(500);
        session.step("wait 1000");
        assertTrue(room.overDialogShown);
        assertNotNull(session.find("晚安，陪你聊天")); // the over screen: the ended live's title
        assertNotNull(session.find("谢谢你的收听，记得下次再来~")); // the seed listener follows its anchor
        assertTrue(((RecyclerView) session.find("rv_live")).getAdapter().getItemCount() > 0); // the rooms still live
    }

    @Test
    public void listenerFollowsTheAnchorFromTheEndedRoomsOverScreen() throws Exception {
        ApiServer.start();
        String token = new JSONObject(get("user/login?type=0&account=13800000001&pwd=night2024", null))
                .getJSONObject("data").getString("token");
        // the anchor goes live in the party room again (another test of this class may have ended it)
        get("live/createLiveByTitle?cover=cover&title=" + URLEncoder.encode("晚安，陪你聊天", "UTF-8"), token);
        signIn("tap 密码登录", "type edit_text_0172 13800000006", "type edit_text2_0187 heart2024", "tap 登录"); // follows no one
        LiveRoomActivity room = enter("晚安，陪你聊天");
        assertEquals(1, new JSONObject(get("live/enterLiveWithType?myUid=10001&toUid=10001&statue=0", token)).getInt("rc"));
        for (int i = 0; i < 100 && !room.overDialogShown; i++) {
            Thread.sleep(100);
            session.step("wait 100");
        }
        assertNotNull(session.find("关注房间"));
        session.step("tap 关注房间");
        session.step("wait 500");
        assertNull(session.find("v_follow")); // hidden once followed
        assertEquals(2, LiveRoomRepository.getInstance().getLiveState(10001L));
    }

    @Test
    public void listenerOpensTheBoxesFromThePlaysMenu() throws Exception {
        signIn("tap 密码登录", "type edit_text_0172 13800000004", "type edit_text2_0187 listen2024", "tap 登录");
        enter("晚安，陪你聊天");
        session.step("tap 玩法");
        assertNotNull(session.find("魔法世界"));
        assertNotNull(session.find("麦上游戏"));
        session.step("tap 福袋");
        session.step("wait 500");
        assertNotNull(session.find("tv_open"));
        long gold = UserSession.getGold();
        session.step("tap 小福袋");
        session.step("tap 打开"); // the box is bought with 10 gold and gives one of its gifts
        assertNotNull(session.find("tv_reward"));
        assertEquals(gold - 10, UserSession.getGold());
        session.step("tap 开一次"); // the same box again, from its result dialog
        assertNotNull(session.find("tv_reward"));
        assertEquals(gold - 20, UserSession.getGold());
        session.step("tap v_close");

        session.step("tap 玩法");
        session.step("tap 魔法世界"); // the lucky draw opens with nine prizes
        session.step("back");
        assertNotNull(session.find("城堡"));
    }

    @Test
    public void listenersDrawsShowInTheDrawRecord() throws Exception {
        signIn("tap 密码登录", "type edit_text_0172 13800000004", "type edit_text2_0187 listen2024", "tap 登录");
        enter("晚安，陪你聊天");
        session.step("tap 礼物");
        session.step("tap 小花");
        session.step("tap 小花"); // ten flowers: a draw for each
        session.step("tap 送出");
        session.step("tap 玩法");
        session.step("tap 魔法世界");
        session.step("tap 知道了");
        session.step("tap 记录");
        assertNotNull(session.find("暂无记录"));
        session.step("tap 关闭");
        for (int i = 0; i < 2; i++) {
            Thread.sleep(1100); // the draw buttons take one click a second
            session.step("tap 抽1次");
            session.step("tap 确定");
            session.step("tap 知道了");
        }
        session.step("tap 记录");
        assertNull(session.find("暂无记录"));
        assertEquals(2, ((RecyclerView) session.find("rv_award_record")).getChildCount());
        assertNotNull(session.find("召唤1次"));
    }

    private static String get(String path, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("freshsound.api.url") + path).openConnection();
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
