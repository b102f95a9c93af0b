/*
 * Robolectric tests that open the program's side screens directly, with the extras their callers
 * supply. Each test starts from a running API server and a fresh session. It signs in through
 * UserApi.login rather than through the login screen, checking isOK. The tests then assert on the
 * texts and toasts shown, and on the data the actions leave behind. sendsProgramToAFriend also
 * starts a room TCP server and runs the app's TcpService by hand, so the message it sends can
 * reach the server.
 */
package com.qk.freshsound.module.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.qk.freshsound.AppSession;
import com.qk.freshsound.main.MainActivity;
import com.qk.freshsound.module.program.ProgramPageActivity;
import com.qk.freshsound.service.TcpService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;

import unnamed.ApiRequests;
import unnamed.DbMsgManager;
import unnamed.ProgramPlayer;
import unnamed.UrlBuilder;
import unnamed.ApiConnection;
import unnamed.UserApi;

/**
 * The radio program's side screens, opened with the extras their callers give, against the
 * server stand-in: comments, the reward rank, who listens, sending to a friend, live replays.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioProgramScreensTest {
    /**
     * A new session is built in startServer before each test.
     */
    private AppSession session;

    @Before
    public void startServer() throws Exception {
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        // Setting the callback to null clears it before any screen opens.
        ProgramPlayer.getInstance().setSecondaryCallback(null); // the player outlives an earlier test's program page
    }

    /**
     * Builds a bare intent for a screen, and the callers chain the extras it needs.
     */
    private Intent open(Class<?> screen) { return new Intent(session.app(), screen); }

    @Test
    public void commentsListAndPost() {
        assertTrue(UserApi.getInstance().login(0, "13800000004", "listen2024", null).isOK());
        session.start(open(ProgramCommentActivity.class).putExtra("id", 1001L).putExtra("uid", 10001L));
        assertNotNull(session.find("听完真的睡着了"));
        // The count goes from 1 to 2 and the new comment appears on the open screen, with no
        // reload.
        assertNotNull(session.find("1条评论"));
        session.type("input", "雨夜里听刚好");
        session.tap("发送");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(session.find("雨夜里听刚好"));
        assertNotNull(session.find("2条评论"));
    }

    @Test
    public void rewardRankAndGive() {
        assertTrue(UserApi.getInstance().login(0, "13800000004", "listen2024", null).isOK());
        session.start(open(ProgramRankActivity.class).putExtra("id", 1001L).putExtra("url", ""));
        assertNotNull(session.find("你还未打赏"));
        assertNotNull(session.find("已有0人打赏"));
        session.tap("换个金额");
        session.type("input_reward", "80"); // more than the 50 coins the listener has
        session.tap("打赏");
        assertEquals("金币不足，请先充值", ShadowToast.getTextOfLatestToast());
        // A rejected reward leaves the screen in its not-yet-rewarded state.
        assertNotNull(session.find("你还未打赏"));
        session.type("input_reward", "5");
        session.tap("打赏");
        // After a 5-coin reward, the rank line, the count of rewarders and the listener's name all
        // appear.
        assertNotNull(session.find("你打赏了5金币  排名第1"));
        assertNotNull(session.find("已有1人打赏"));
        assertNotNull(session.find("小听众"));
    }

    @Test
    public void listenersShowWhoPlayedTheProgram() {
        assertTrue(UserApi.getInstance().login(0, "13800000004", "listen2024", null).isOK());
        // The play is reported as the listener, and the result has to pass checkResult. The test
        // then signs in as another account, which opens the list.
        assertTrue(UrlBuilder.checkResult(ApiRequests.reportProgramPlayState(10004L, 0, 1001L, 1, false, 0, 0, ""), false));
        assertTrue(UserApi.getInstance().login(0, "13800000001", "night2024", null).isOK());
        session.start(open(ProgramUserListenerActivity.class).putExtra("id", 1001L).putExtra("url", ""));
        assertNotNull(session.find("小听众"));
    }

    @Test
    public void sendsProgramToAFriend() throws Exception {
        // The room server starts before MainActivity, so the service has something to connect to.
        server.RoomTcpServer.start();
        assertTrue(UserApi.getInstance().login(0, "13800000001", "night2024", null).isOK());
        session.start(open(MainActivity.class)); // starts the message channel's service
        session.tap("我知道了"); // the day's young-mode prompt over the main screen
        // Robolectric records started services without running them. The loop drains that queue
        // and builds and starts each TcpService intent by hand, with startId 1.
        for (Intent i = shadowOf(session.app()).getNextStartedService(); i != null; i = shadowOf(session.app()).getNextStartedService()) {
            if (TcpService.class.getName().equals(i.getComponent().getClassName())) {
                Robolectric.buildService(TcpService.class, i).create().startCommand(0, 1);
            }
        }
        session.start(open(ProgramShareActivity.class).putExtra("uid", 10001L).putExtra("id", 1001L).putExtra("title", "夜"));
        assertNull(session.find("小听众")); // a fan, but not followed back
        assertTrue(session.tap("民谣酒馆"));
        assertEquals("已发送给民谣酒馆", ShadowToast.getTextOfLatestToast());
        // Sending closes the share screen and returns to MainActivity.
        assertEquals(MainActivity.class, session.top().getClass());
        // The cid comes from the first stored chat message with user 10003.
        long cid = DbMsgManager.loadChatMsgs(10003L, 0, 0).get(0).cid;
        // Polls up to 50 times with 100 ms sleeps and a settle between checks, the same pattern as
        // a waitFor.
        for (int i = 0; i < 50 && DbMsgManager.getChatMsgState(cid) != 1; i++, session.settle()) {
            Thread.sleep(100);
        }
        assertEquals(1, DbMsgManager.getChatMsgState(cid)); // the server has taken the line
    }

    @Test
    public void replayListsTheAnchorsEndedLive() {
        assertTrue(UserApi.getInstance().login(0, "13800000001", "night2024", null).isOK());
        // the anchor goes live and leaves the room, which ends the live
        ApiConnection.postRequest(UrlBuilder.buildUrl("live/createLiveByTitle", "title", "雨夜电台", "cover", "c.jpg"), null);
        // buildUrl takes alternating keys and values. Neither post's result is checked, so the
        // replay screen's listing is the only check.
        ApiConnection.postRequest(UrlBuilder.buildUrl("live/enterLiveWithType", "toUid", 10001L), null);
        session.start(open(LiveRepalyActivity.class).putExtra("uid", 10001L));
        assertNotNull(session.find("雨夜电台"));
    }

    @Test
    public void specialProgramRowOpensTheProgramPage() {
        assertTrue(UserApi.getInstance().login(0, "13800000004", "listen2024", null).isOK());
        session.start(open(SpecialProgramActivity.class).putExtra("id", 101L).putExtra("uid", 10001L).putExtra("title", "晚安心语"));
        // Tapping the program's row opens ProgramPageActivity, which shows the same title.
        assertTrue(session.tap("第2期 雨声与你"));
        assertEquals(ProgramPageActivity.class, session.top().getClass());
        assertNotNull(session.find("第2期 雨声与你"));
    }
}
