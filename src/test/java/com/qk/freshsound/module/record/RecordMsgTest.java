/*
 * Robolectric tests of the message pages and the push settings page. Before each test, the API
 * server is started and a fresh session built. Each test then signs in through UserApi.login,
 * first as the listener when it has to leave a like, then as the anchor who reads the pages. The
 * push test flips one notice switch, sets quiet hours with two seek bars, and checks what
 * PushSettings and SettingManager hold after leaving and reopening the page.
 */
package com.qk.freshsound.module.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.qk.freshsound.AppSession;
import com.qk.freshsound.R;
import com.qk.freshsound.module.setting.SettingPushActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;

import unnamed.ActionManager;
import unnamed.PushSettings;
import unnamed.SettingManager;
import unnamed.ApiConnection;
import unnamed.UserApi;

/**
 * The old message pages against the server stand-in: the night radio sees the listener's like and
 * comment, answers the comment from its reply box (an empty answer is not sent) and finds the
 * answer on the comment's interaction page; the push page's reminder switch and quiet hours are
 * kept.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordMsgTest {
    /**
     * A new session is built in signIn for each test.
     */
    private AppSession session;

    @Before
    public void signIn() throws Exception {
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
    }

    @Test
    public void praiseShowsOnThePraisePage() {
        assertTrue(UserApi.getInstance().login(0, "13800000004", "listen2024", null).isOK());
        // The check-in is submitted as the listener, and its result has to be true before the test
        // switches accounts.
        assertTrue(ActionManager.getInstance().submitCheckIn(true, 2, 1001L));
        assertTrue(UserApi.getInstance().login(0, "13800000001", "night2024", null).isOK());

        session.start(new Intent(session.app(), RecordPraiseActivity.class));
        assertNotNull(session.find("赞了你的节目"));
    }

    @Test
    public void commentIsAnsweredFromTheCommentPage() {
        assertTrue(UserApi.getInstance().login(0, "13800000001", "night2024", null).isOK());
        session.start(new Intent(session.app(), RecordCommentActivity.class));
        assertNotNull(session.find("听完真的睡着了"));

        // Tapping the row's text opens the reply dialog.
        session.tap("评论了你的节目");
        assertNotNull(session.dialog());
        session.tap("发送");
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        // An empty send only shows the toast, and the dialog stays open for input.
        assertNotNull(session.dialog());

        session.type("edit_input", "谢谢你一直收听");
        session.tap("发送");
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // A successful reply closes the dialog.
        assertNull(session.dialog());

        // Tapping the comment opens RecordCommentUserActivity, which shows both the comment and
        // the answer just sent.
        session.tap("听完真的睡着了");
        assertTrue(session.top() instanceof RecordCommentUserActivity);
        assertNotNull(session.find("听完真的睡着了"));
        assertNotNull(session.find("谢谢你一直收听"));
    }

    @Test
    public void pushRemindersAndQuietHoursAreKept() {
        assertTrue(UserApi.getInstance().login(0, "13800000001", "night2024", null).isOK());
        session.start(new Intent(session.app(), SettingPushActivity.class));
        SettingPushActivity page = (SettingPushActivity) session.top();
        // Notice type 2 starts on. Tapping comment_view turns it off and leaves type 1 on.
        assertTrue(SettingManager.getInstance().isNoticeEnabled(2));
        session.tap("comment_view");
        assertFalse(SettingManager.getInstance().isNoticeEnabled(2));
        assertTrue(SettingManager.getInstance().isNoticeEnabled(1));

        session.drag("startTime_seekBar", 22);
        session.drag("duration_seekBar", 5);
        // The start drag sets 22 and the duration drag sets 5. 22 plus 5 is 27, which wraps to 03
        // the next day, hence the text.
        assertEquals("今天22:00-明天03:00", page.timeRangeText.getText().toString());
        session.back();
        // The values are read only after back has left the page.
        assertEquals(22, PushSettings.getPushNotStartTime());
        assertEquals(5, PushSettings.getNoPushDuration());

        session.start(new Intent(session.app(), SettingPushActivity.class));
        session.tap("comment_view");
        // Reopening the page and tapping again turns type 2 back on, so the switch works in both
        // directions.
        assertTrue(SettingManager.getInstance().isNoticeEnabled(2));
    }
}
