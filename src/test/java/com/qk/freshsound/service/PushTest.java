package com.qk.freshsound.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.qk.freshsound.AppSession;
import com.qk.freshsound.main.MainActivity;
import com.qk.freshsound.module.profile.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.io.PrintStream;

import unnamed.ApiConnection;

/**
 * A pushed notification opens the page it names: the push service hands the Getui SDK a message
 * whose click action is the launcher with a scheme (as the push-scheme page builds it); the
 * notification shows beside the message channel's own, and tapping it takes the signed-in user to that user's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void tappingAPushedNotificationOpensItsPage() throws Exception {
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        session.grantPermissions();
        session.launch();
        session.tap("授权");
        session.tap("同意");
        session.tap("密码登录");
        session.type("edit_text_0172", "13800000004");
        session.type("edit_text2_0187", "listen2024");
        assertTrue(session.tap("登录"));
        assertEquals(MainActivity.class, session.top().getClass());

        String open = new Intent().setClassName(session.app(), AppSession.LAUNCHER)
                .putExtra("scheme", "fs://?uid=10002&type=3").toUri(Intent.URI_INTENT_SCHEME);
        session.step("push 新粉丝 故事小馆关注了你 " + open);
        String shown = "";
        for (android.app.Notification n : org.robolectric.Shadows.shadowOf(session.notificationManager()).getAllNotifications()) {
            shown += n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT) + ";";
        }
        assertTrue(shown, shown.contains("正在运行") && shown.contains("故事小馆关注了你")); // the push doesn't take the channel's
        assertTrue(session.tapNotification("故事小馆关注了你"));
        assertEquals(ProfileActivity.class, session.top().getClass());
        assertEquals("故事小馆", ((TextView) session.find("tv_title")).getText().toString());
    }
}
