package com.qk.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qk.freshsound.AppSession;
import com.qk.live.room.chatpop.LiveChatPopChangeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import server.RoomTcpServer;
import unnamed.LiveRoomRepository;

/**
 * A signed-in user opens a room from the live tab, sees its anchor, sends a chat line that shows
 * once in the room's chat, is refused an empty line, sends a danmaku from the danmaku tab and closes the chat, and
 * leaves. In the party room the seed listener sends a red packet and grabs a share (the best luck), uses
 * another red packet skin, is sent to
 * recharge when short of gold for a gift, opens the music panel on a seat and copies the room's
 * link; a listener previews a chat bubble in the normal room; a listener follows the room, and its anchor (offered no 关注) manages the room and opens the music panel from
 * the owner's more menu, and leaves and retakes the host position, its mic opening. Another
 * listener's lucky draw shows in an open draw panel; the room shows its activities.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterRoomTest {

    private AppSession session;

    @Test
    public void userEntersRoomChatsAndLeaves() throws Exception {
        ApiServer.start();
        RoomTcpServer.start();
        session = new AppSession(System.out);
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
        session.tap("我知道了"); // the day's young-mode prompt over the main screen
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
        assertEquals(1, shown(session.screen(), "大家好")); // one chat list shows it, not two
        assertNull(session.find("发送")); // the sent line closes the chat panel

        // The danmaku tab shows its hint; closing the chat hides the chat panel.
        session.step("tap 聊天");
        session.step("tap v_chat_menu_danmaku");
        assertNotNull(session.find("发条弹幕吧"));
        session.step("type et_chat 弹幕来了");
        session.step("tap 发送"); // with 弹幕 on the line goes out as a danmaku, not a chat line
        LiveModeView mode = ((LiveRoomActivity) session.top()).modeView;
        assertTrue(waitFor(session, () -> !mode.danmuView.items.isEmpty()));
        assertTrue(mode.danmuView.items.get(0).text.toString().endsWith("：弹幕来了"));
        assertNull(session.find("弹幕来了"));
        session.step("tap 聊天");
        session.step("tap v_chat_hide");
        assertNull(session.find("发送"));

        session.step("back");
        session.step("tap 退出");
        assertEquals("com.qk.freshsound.main.MainActivity", session.top().getClass().getName());
    }

    @Test
    public void listenerSendsARedPacketAndGrabsAShare() throws Exception {
        enterPartyRoom("13800000004", "listen2024");
        session.step("tap v_red_packet"); // none waits: the entry opens the page that sends one
        session.step("type 金币数 20");
        session.step("type 红包个数 2");
        session.step("tap 发红包");
        for (int i = 0; i < 50 && "0".equals(((TextView) session.find("tv_red_packet_num")).getText().toString()); i++) {
            Thread.sleep(100); // the room hears of the packet over its message channel
            session.settle();
        }
        session.step("tap v_red_packet");
        session.step("tap iv_grap");
        assertEquals("10", ((TextView) session.find("tv_gold")).getText().toString());
        assertEquals("当前运气最佳：小听众", ((TextView) session.find("tv_luck_name")).getText().toString()); // the packet's best grab so far
        assertEquals("获得10金币", ((TextView) session.find("tv_luck_gold")).getText().toString());
        assertNull(session.find("抢")); // the opened card stands in place of the unopened one
        session.step("tap 看看大家的手气"); // the packet's grabs (live/redPacketRecord)
        assertTrue(waitFor(session, () -> session.find("rv_record") != null && ((ViewGroup) session.find("rv_record")).getChildCount() == 1));
    }

    @Test
    public void listenerChangesTheRedPacketSkin() throws Exception {
        enterPartyRoom("13800000004", "listen2024");
        session.step("tap v_red_packet");
        session.step("tap v_skin");
        session.step("row vp_skin 1");
        session.step("tap 使用皮肤");
        assertEquals("更换成功", ShadowToast.getTextOfLatestToast());
        session.step("back");
        session.step("tap v_skin"); // the skins read again: the server keeps the change
        assertEquals("金色", ((TextView) session.find("tv_skin_name")).getText().toString());
        assertNotNull(session.find("正在使用"));
    }

    @Test
    public void listenerShortOfGoldIsSentToRecharge() throws Exception {
        enterPartyRoom("13800000004", "listen2024");
        session.step("tap 礼物");
        session.step("tap v_close");
        assertNull(session.find("送出"));
        session.step("tap 礼物");
        session.step("tap 城堡");
        session.step("tap 送出");
        assertEquals("ChargeActivity", session.top().getClass().getSimpleName());
    }

    @Test
    public void listenerIsOfferedToReportAnotherUser() throws Exception {
        enterPartyRoom("13800000004", "listen2024");
        session.step("tap 礼物");
        session.step("tap v_user_detail"); // the anchor's card
        assertNotNull(session.find("举报")); // not a super admin's 超管处理
    }

    @Test
    public void seatedListenerOpensTheMusicPanel() throws Exception {
        LiveRoomActivity room = enterPartyRoom("13800000004", "listen2024");
        session.step("tap 连麦");
        session.step("tap 嘉宾连麦");
        session.step("back");
        for (int i = 0; i < 50 && !room.modeView.inRoom2; i++) {
            Thread.sleep(100); // the room hears of the seat over its message channel
            session.settle();
        }
        session.step("tap 更多");
        session.step("tap 音乐播放");
        assertNotNull(session.find("添加音乐"));
    }

    @Test
    public void listenerCopiesTheRoomLink() throws Exception {
        enterPartyRoom("13800000004", "listen2024");
        session.step("tap 分享");
        assertNotNull(session.find("分享直播间 (0/1)")); // the share texts came on entering
        session.step("tap v_copy_url");
        ClipboardManager clipboard = (ClipboardManager) session.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("晚安，陪你聊天"));
    }

    @Test
    public void anotherListenersDrawShowsInTheOpenDrawPanel() throws Exception {
        enterPartyRoom("13800000002", "story2024");
        session.step("tap 玩法");
        session.step("tap 魔法世界");
        session.step("tap 知道了");
        // the second listener, on another phone, enters, gives two gifts (two draws) and draws twice
        asSecondListener("live/roomDetail?targetUid=10001");
        asSecondListener("live/giveGift?type=1&toUid=10001&num=2&liveUid=10001");
        asSecondListener("live/luckyAwardProgress?type=2");
        assertTrue(waitFor(session, () -> session.find("魔法值2/400") != null)); // message 2059
        assertNotNull(session.find("小听众 抽中了")); // message 2040
        leave(2);
    }

    @Test
    public void theRoomsActivitiesShow() throws Exception {
        enterPartyRoom("13800000004", "listen2024");
        assertTrue(waitFor(session, () -> session.find("0/3") != null)); // live/moreInfo's diamond recommend
        session.step("tap 贡献榜"); // an H5 activity of live/allActive opens its page
        assertTrue(unnamed.LiveWebDialogManager.getInstance().liveWebDialog.isShowing());
        leave(2);
    }

    /** A request of the second listener's phone (13800000004), signed in on the server stand-in. */
    private static void asSecondListener(String path) throws Exception {
        String base = System.getProperty("freshsound.api.url");
        org.json.JSONObject login = new org.json.JSONObject(new String(new java.net.URL(base + "user/login?type=0&account=13800000004&pwd=listen2024")
                .openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
        java.net.URLConnection request = new java.net.URL(base + path).openConnection();
        request.setRequestProperty("token", login.getJSONObject("data").getString("token"));
        request.getInputStream().readAllBytes();
    }

    /** Closes the dialogs over the room and leaves it (the room's anchor signing in later finds it live). */
    private void leave(int backs) {
        for (int i = 0; i < backs; i++) {
            session.step("back");
        }
        session.step("tap 退出");
    }

    @Test
    public void listenerPreviewsAChatBubble() throws Exception {
        signIn("13800000004", "listen2024");
        session.step("tap 直播");
        session.step("tap 民谣酒馆");
        session.step("tap 更多");
        session.step("tap 聊天气泡");
        session.step("tap 星星");
        LiveChatPopChangeActivity pop = (LiveChatPopChangeActivity) session.top();
        assertEquals("星星", pop.selectedBubble.name);
        assertEquals(0xFF333333, pop.binding.chat.tvContent.getCurrentTextColor()); // the bubble's text colour
    }

    /** Starts the app, signs a seed user in by password and opens the party room from the live tab. */
    private LiveRoomActivity enterPartyRoom(String phone, String password) throws Exception {
        signIn(phone, password);
        session.step("tap 直播");
        session.step("tap iv_cover");
        assertEquals(LiveRoomActivity.class, session.top().getClass());
        return (LiveRoomActivity) session.top();
    }

    /** Starts the app and signs a seed user in by password, past the day's young-mode prompt. */
    private void signIn(String phone, String password) throws Exception {
        ApiServer.start();
        RoomTcpServer.start();
        session = new AppSession(System.out);
        session.grantPermissions();
        session.launch();
        session.tap("授权");
        session.tap("同意");
        session.step("tap 密码登录");
        session.step("type edit_text_0172 " + phone);
        session.step("type edit_text2_0187 " + password);
        session.step("tap 登录");
        session.tap("我知道了"); // the day's young-mode prompt over the main screen
    }

    @Test
    public void listenerFollowsThePartyRoom() throws Exception {
        enterPartyRoom("13800000002", "story2024");
        session.step("tap v_follow");
        assertNull(session.find("关注"));
        assertEquals(2, LiveRoomRepository.getInstance().getRoomDetail(10001L, false, false, false, 0).followState);
        session.step("back");
        session.step("tap 退出");
    }

    /** The anchor's room jobs share one test: the same anchor signing in again would close the room. */
    @Test
    public void anchorLeavesAndRetakesTheHostPosition() throws Exception {
        LiveRoomActivity room = enterPartyRoom("13800000001", "night2024");
        LiveModeViewParty party = (LiveModeViewParty) room.modeView;
        assertNull(session.find("关注")); // one's own room is not followable
        session.step("tap 更多"); // the owner's page
        session.step("tap 房间管理");
        assertNotNull(session.find("封面规范"));
        session.step("back");
        session.step("tap 更多");
        session.step("tap 音乐播放");
        assertNotNull(session.find("添加音乐"));
        session.step("back");

        session.step("tap 连麦");
        session.step("tap 主持下麦");
        session.step("tap 确认");
        assertTrue(waitFor(session, () -> !party.isPresiding)); // the room's message 29 tells it
        assertTrue(party.isHost); // leaving the host position keeps the host role
        session.step("tap 连麦");
        session.step("tap 上麦主持");
        assertTrue(waitFor(session, () -> party.isPresiding));
        session.settle();
        assertEquals("已打开麦克风", ShadowToast.getTextOfLatestToast()); // the server takes the mic's state (live/toggle)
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

    /** The visible views under v whose text is text. */
    private static int shown(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return 0;
        }
        int n = v instanceof TextView && ((TextView) v).getText().toString().equals(text) ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            n += shown(((ViewGroup) v).getChildAt(i), text);
        }
        return n;
    }
}
