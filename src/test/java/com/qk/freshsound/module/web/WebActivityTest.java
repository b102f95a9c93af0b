package com.qk.freshsound.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.qk.freshsound.AppSession;
import com.qk.freshsound.module.unregister.VerifyIdentidyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.io.PrintStream;

import unnamed.ApiConnection;
import unnamed.UserApi;

/**
 * The unregister notice comes from the server as a web page; its button calls into the app
 * (JumpToAppModule type 35), which opens the identity check for a user with a bound phone.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void pageCallsBackIntoTheApp() throws Exception {
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        assertTrue(UserApi.getInstance().login(0, "13800000004", "listen2024", null).isOK());
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        String url = ApiConnection.getH5Url("app/account/logout_know.html");
        session.start(new Intent(session.app(), WebActivity.class).putExtra("url", url));
        assertTrue(session.tap("继续注销"));
        assertEquals(VerifyIdentidyActivity.class, session.top().getClass());
    }

    /** A link on a page to another site opens in the browser, away from the page's bridge into the app. */
    @Test
    public void linkToAnotherSiteOpensInTheBrowser() throws Exception {
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        session.start(new Intent(session.app(), WebActivity.class).putExtra("url", ApiConnection.getH5Url("app/account/logout_know.html")));
        WebActivity activity = (WebActivity) session.top();
        activity.new ActivityWebViewClient().shouldOverrideUrlLoading(activity.webView, "https://example.org/");
        Intent started = shadowOf(session.app()).getNextStartedActivity();
        assertEquals("https://example.org/", started == null ? null : started.getDataString());
    }
}
