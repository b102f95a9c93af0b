package com.qk.freshsound.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.qk.freshsound.AppSession;
import com.qk.freshsound.R;
import com.qk.freshsound.main.MainActivity;
import com.qk.freshsound.module.profile.ProfileActivity;
import com.qk.freshsound.module.record.SysMsgListActivity;
import com.qk.freshsound.module.record.center.CenterMsgActivity;
import com.qk.freshsound.module.record.sys.SysMsgActivity;

import com.qk.lib.common.base.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import server.RoomTcpServer;
import unnamed.ActionManager;
import unnamed.ApiRequests;
import unnamed.ChatAdapter;
import unnamed.PrivateChatMessage;
import unnamed.ConversationManager;
import unnamed.DbMsgManager;
import unnamed.TcpManager;
import unnamed.UrlBuilder;
import unnamed.ApiConnection;
import unnamed.UserApi;
import unnamed.UserDataManager;

/**
 * A private chat between two users on the message channel: the listener opens the night radio's
 * profile and sends a line (an empty one is not sent); the server stand-in stores it, and the
 * night radio, signing in later, finds it from the unread notice's conversation list in the chat with the listener. A line to a user who has
 * blocked the sender is refused and goes nowhere. A line from a room's user card reaches that user. A notice of the message center, and a system
 * account's message, pushed on the channel, show in the system messages.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    AppSession session;

    /** Signs in and reaches the main screen, which starts the message channel's service. */
    void signIn(String phone, String pwd) throws Exception {
        assertTrue(UserApi.getInstance().login(0, phone, pwd, null).isOK());
        session.start(new Intent(session.app(), MainActivity.class));
        session.tap("我知道了"); // the day's young-mode prompt over the main screen
        assertTrue(waitFor(TcpManager::isConnected, 200)); // a loaded machine may take a while to reconnect
    }

    boolean waitFor(BooleanSupplier done) throws InterruptedException {
        return waitFor(done, 50);
    }

    boolean waitFor(BooleanSupplier done, int tries) throws InterruptedException {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            session.settle();
        }
        return done.getAsBoolean();
    }

    /** Taps the notification holding text once posted: the channel's thread posts it just after it saves the message. */
    boolean tapWhenPosted(String text) throws InterruptedException {
        boolean[] tapped = new boolean[1];
        return waitFor(() -> tapped[0] || (tapped[0] = session.tapNotification(text)));
    }

    void openChatWith(long uid) {
        session.start(new Intent(session.app(), ProfileActivity.class).putExtra("uid", uid));
        session.tap("私信");
        assertEquals(ChatActivity.class, session.top().getClass());
    }

    @Before
    public void startServers() throws Exception {
        ApiServer.start();
        RoomTcpServer.start();
        ApiConnection.applyEnv(true);
        session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
    }

    @Test
    public void aLineIsStoredAndShowsForBoth() throws Exception {
        signIn("13800000004", "listen2024");
        openChatWith(10001L);
        assertFalse(session.find("btn_send").isEnabled());
        session.tap("btn_send");
        assertTrue(DbMsgManager.loadChatMsgs(10001L, 0, 0).isEmpty());

        session.type("edittext", "晚上好，想听你的节目");
        session.tap("btn_send");
        assertNotNull(session.find("晚上好，想听你的节目"));
        long cid = DbMsgManager.loadChatMsgs(10001L, 0, 0).get(0).cid;
        assertTrue(waitFor(() -> DbMsgManager.getChatMsgState(cid) == 1));

        signIn("13800000001", "night2024");
        assertTrue(waitFor(() -> !DbMsgManager.loadChatMsgs(10004L, 0, 0).isEmpty()));
        assertTrue(tapWhenPosted("未读消息")); // what came while away: the conversation list, then the chat
        assertEquals(SysMsgListActivity.class, session.top().getClass());
        session.tap("小听众");
        assertEquals(ChatActivity.class, session.top().getClass());
        assertNotNull(session.find("晚上好，想听你的节目"));
        session.back(); // the chat read counts nothing unread; 删除 on the row's long-press takes it off the list
        assertEquals(0, ConversationManager.getInstance().getRecords(false, 0).get(0).num);
        ((View) session.find("小听众").getParent()).performLongClick();
        session.tap("删除");
        assertNull(session.find("小听众"));
    }

    /** From a room: the card's 私聊 opens the chat with that user; the party room's 消息 opens the newest one. */
    @Test
    public void aLineFromARoomsUserCardReachesThatUser() throws Exception {
        signIn("13800000004", "listen2024");
        session.tap("直播");
        session.tap("晚安电台");
        session.tap("礼物");
        session.tap("v_user_detail"); // the card of the host seat's user, the anchor
        session.tap("私聊");
        session.type("chat_input", "晚安，主播");
        session.tap("send_button");
        long cid = DbMsgManager.loadChatMsgs(10001L, 0, 0).get(0).cid;
        assertTrue(waitFor(() -> DbMsgManager.getChatMsgState(cid) == 1));
        session.back(); // the chat, the card, the room
        session.back();
        session.back();
        session.tap("退出");

        signIn("13800000001", "night2024");
        assertTrue(waitFor(() -> !DbMsgManager.loadChatMsgs(10004L, 0, 0).isEmpty()));
        session.tap("直播");
        session.tap("晚安电台");
        session.tap("消息");
        assertNotNull(session.find("晚安，主播"));
    }

    /** A line that comes while the anchor is in the party room opens from 消息 without leaving it. */
    @Test
    public void theRoomsMessagesOpenALineThatCameAfterEntering() throws Exception {
        signIn("13800000001", "night2024");
        ConversationManager.getInstance().deleteRecord(10004L, 0); // an earlier test's conversation (one database for the JVM)
        session.tap("直播");
        session.tap("晚安电台");
        session.tap("消息"); // no conversation yet: nothing opens
        assertNull(session.find("chat_input"));
        String[] addr = System.getProperty(RoomTcpServer.ADDR_PROPERTY).split(":");
        try (Socket listener = new Socket(addr[0], Integer.parseInt(addr[1]))) { // the listener's message channel
            listener.getOutputStream().write(("{\"cmd\":\"login\",\"uid\":10004,\"name\":\"小听众\"}\0"
                    + "{\"cmd\":\"msg\",\"cm_id\":1,\"des_uid\":10001,\"type\":1,\"content\":\"晚安，主播\"}\0").getBytes(StandardCharsets.UTF_8));
            assertTrue(waitFor(() -> !ConversationManager.getInstance().getRecords(false, 0).isEmpty()));
        }
        session.tap("消息");
        assertNotNull(session.find("晚安，主播"));
    }

    /** 民谣酒馆's uid is also the wallet account's: her chat row in the conversation list opens the chat, not the wallet. */
    @Test
    public void aChatRowOpensItsChatWhateverItsUid() throws Exception {
        signIn("13800000004", "listen2024");
        String[] addr = System.getProperty(RoomTcpServer.ADDR_PROPERTY).split(":");
        try (Socket singer = new Socket(addr[0], Integer.parseInt(addr[1]))) { // 民谣酒馆's message channel
            singer.getOutputStream().write(("{\"cmd\":\"login\",\"uid\":10003,\"name\":\"民谣酒馆\"}\0"
                    + "{\"cmd\":\"msg\",\"cm_id\":1,\"des_uid\":10004,\"type\":1,\"content\":\"你好，小听众\"}\0").getBytes(StandardCharsets.UTF_8));
            assertTrue(waitFor(() -> !DbMsgManager.loadChatMsgs(10003L, 0, 0).isEmpty()));
        }
        session.start(new Intent(session.app(), SysMsgListActivity.class));
        session.tap("民谣酒馆");
        assertEquals(ChatActivity.class, session.top().getClass());
    }

    @Test
    public void theMessageCentersNoticeShowsInSystemMessages() throws Exception {
        signIn("13800000003", "music2024");
        assertTrue(ActionManager.getInstance().publishPost(10002L, 0, 0, "骚扰谩骂", "", "", null, 0, 0));
        assertTrue(waitFor(() -> !DbMsgManager.loadVipMsgs().isEmpty()));
        assertTrue(tapWhenPosted("举报已收到")); // the notice's notification opens where it is kept
        assertEquals(CenterMsgActivity.class, session.top().getClass());
        assertNotNull(session.find("你对故事小馆的举报已收到，我们会尽快核实处理"));
        session.back();
        session.back(); // the running main screen came forward; the launcher that forwarded the tap is gone
        assertNull(session.top());
    }

    @Test
    public void aLineToOneWhoBlockedTheSenderIsRefused() throws Exception {
        signIn("13800000006", "heart2024");
        session.start(new Intent(session.app(), ChatMoreActivity.class).putExtra("uid", 10003L).putExtra("name", "民谣酒馆"));
        session.tap("拉黑");
        session.tap("确定");

        signIn("13800000003", "music2024");
        session.start(new Intent(session.app(), ProfileActivity.class).putExtra("uid", 10006L));
        session.tap("私信");
        assertEquals("你已被对方拉黑", ShadowToast.getTextOfLatestToast());
        session.start(new Intent(session.app(), ChatActivity.class).putExtra("uid", 10006L).putExtra("name", "心语小屋"));
        session.type("edittext", "在吗");
        session.tap("btn_send");
        long cid = DbMsgManager.loadChatMsgs(10006L, 0, 0).get(0).cid;
        assertTrue(waitFor(() -> DbMsgManager.getChatMsgState(cid) == -1));
        assertEquals("对方把你拉黑了", ShadowToast.getTextOfLatestToast());

        signIn("13800000006", "heart2024");
        assertFalse(waitFor(() -> !DbMsgManager.loadChatMsgs(10003L, 0, 0).isEmpty()));
    }

    @Test
    public void theAuthResultComesFromASystemAccount() throws Exception {
        signIn("13800000001", "night2024");
        assertTrue(UrlBuilder.isSuccess(ApiRequests.faceAuth(10001L, "11010519491231002X", "李四", 0), true));
        assertTrue(UserDataManager.getInstance().submitReport("face-ok", true, 10001));
        assertTrue(waitFor(() -> !DbMsgManager.loadSysMsgs(11001L).isEmpty()));
        assertTrue(tapWhenPosted("你的实名认证已通过"));
        assertEquals(SysMsgActivity.class, session.top().getClass());
        assertNotNull(session.find("你的实名认证已通过"));
    }

    /** A line of one's own still marked sending a minute after it was sent offers a resend. */
    @Test
    public void aLineStillSendingAfterAMinuteOffersAResend() {
        assertTrue(UserApi.getInstance().login(0, "13800000004", "listen2024", null).isOK());
        session.start(new Intent(session.app(), SysMsgListActivity.class));
        PrivateChatMessage line = new PrivateChatMessage();
        line.fromMe = true;
        line.type = 1;
        line.content = "在吗";
        line.tms = System.currentTimeMillis() - 120000;
        ChatAdapter adapter = new ChatAdapter((BaseActivity) session.top(), null, false, "晚安电台", null, "");
        adapter.setItems(new ArrayList<>(Arrays.asList(line)));
        View row = adapter.getView(0, null, new FrameLayout(session.top()));
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_time_chat_retry).getVisibility());
    }
}
