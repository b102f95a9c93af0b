package com.qk.freshsound.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.qk.freshsound.AppSession;
import com.qk.freshsound.main.MainActivity;
import com.qk.freshsound.module.profile.ProfileActivity;
import com.qk.freshsound.module.record.SysMsgListActivity;
import com.qk.freshsound.module.record.center.CenterMsgActivity;
import com.qk.freshsound.service.TcpService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import server.RoomTcpServer;
import unnamed.ActionManager;
import unnamed.DbMsgManager;
import unnamed.TcpManager;
import unnamed.UrlBuilder2;
import unnamed.UserApi;

/**
 * A private chat between two users on the message channel: the listener opens the night radio's
 * profile and sends a line (an empty one is not sent); the server stand-in stores it, and the
 * night radio, signing in later, finds it in the chat with the listener. A notice of the message
 * center, pushed on the channel, shows in the system messages.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    AppSession session;

    /** Signs in and reaches the main screen, which starts the message channel's service. */
    void signIn(String phone, String pwd) throws Exception {
        assertTrue(UserApi.getInstance().login(0, phone, pwd, null).isOK());
        session.start(new Intent(session.app(), MainActivity.class));
        for (Intent i = shadowOf(session.app()).getNextStartedService(); i != null; i = shadowOf(session.app()).getNextStartedService()) {
            if (TcpService.class.getName().equals(i.getComponent().getClassName())) {
                Robolectric.buildService(TcpService.class, i).create().startCommand(0, 1);
            }
        }
        assertTrue(waitFor(TcpManager::isConnected));
    }

    boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            session.settle();
        }
        return done.getAsBoolean();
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
        UrlBuilder2.applyEnv(true);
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
        openChatWith(10004L);
        assertNotNull(session.find("晚上好，想听你的节目"));
    }

    @Test
    public void theMessageCentersNoticeShowsInSystemMessages() throws Exception {
        signIn("13800000003", "music2024");
        assertTrue(ActionManager.getInstance().publishPost(10002L, 0, 0, "骚扰谩骂", "", "", null, 0, 0));
        assertTrue(waitFor(() -> !DbMsgManager.loadVipMsgs().isEmpty()));
        session.start(new Intent(session.app(), SysMsgListActivity.class));
        session.tap("消息中心");
        assertEquals(CenterMsgActivity.class, session.top().getClass());
        assertNotNull(session.find("你对故事小馆的举报已收到，我们会尽快核实处理"));
    }
}
