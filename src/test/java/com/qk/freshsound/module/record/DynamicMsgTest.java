package com.qk.freshsound.module.record;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.qk.freshsound.AppSession;
import com.qk.freshsound.module.record.dynamic.DynamicMsgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.io.PrintStream;

import unnamed.ActionManager;
import unnamed.ApiConnection;
import unnamed.UserApi;

/**
 * The dynamic messages from the server stand-in: the listener has commented on the night radio's
 * first program and likes it; the night radio sees the like and the comment on their tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicMsgTest {

    @Test
    public void praiseAndCommentShowOnTheirTabs() throws Exception {
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        assertTrue(UserApi.getInstance().login(0, "13800000004", "listen2024", null).isOK());
        assertTrue(ActionManager.getInstance().submitCheckIn(true, 2, 1001L));

        assertTrue(UserApi.getInstance().login(0, "13800000001", "night2024", null).isOK());
        session.start(new Intent(session.app(), DynamicMsgActivity.class));
        assertNotNull(session.find("赞了你的节目"));
        session.tap("评论");
        assertNotNull(session.find("听完真的睡着了"));
    }
}
