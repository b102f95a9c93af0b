/*
 * Checks the order of two rank web pages. The test gives two gifts through the API as two
 * different accounts, then opens the main screen's live tab and an anchor's profile to reach each
 * page. shownPage downloads the page at the URL the WebView holds, and the checks compare where
 * each name and total falls in the HTML.
 */
package com.qk.freshsound.module.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.qk.freshsound.AppSession;
import com.qk.freshsound.main.MainActivity;
import com.qk.freshsound.module.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import unnamed.BaseResponse;
import unnamed.JumpUtil;
import unnamed.LiveApi;
import unnamed.UrlBuilder;
import unnamed.ApiConnection;
import unnamed.UserApi;

/**
 * The rank pages list the most first: the live tab's popularity rank the anchors by the gifts given
 * them, an anchor profile's contribution rank the users by the gifts they gave the anchor.
 */
@RunWith(RobolectricTestRunner.class)
public class RankPageTest {
    /**
     * The session is created only after the gifts, so the screens load with them already in place.
     */
    private AppSession session;

    @Test
    public void ranksListTheMostGiftedFirst() throws Exception {
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        // 晚安电台 gives 民谣酒馆 a moon (99 gold), 小听众 four coffees (40)
        assertTrue(UserApi.getInstance().login(0, "13800000001", "night2024", null).isOK());
        assertTrue(UrlBuilder.fetch(new BaseResponse(), LiveApi.giveGiftUrl(10003, 10001, 10003, 3, 1, false, false, 0, ""), true));
        assertTrue(UserApi.getInstance().login(0, "13800000004", "listen2024", null).isOK());
        assertTrue(UrlBuilder.fetch(new BaseResponse(), LiveApi.giveGiftUrl(10003, 10004, 10003, 2, 4, false, false, 0, ""), true));
        session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        session.start(new Intent(session.app(), MainActivity.class));
        session.tap("我知道了"); // the day's young-mode prompt over the main screen

        assertTrue(session.tap("直播"));
        assertTrue(session.tap("more_icon"));
        String html = shownPage("app/rank/popularity.html");
        // 139 is the sum of the two gifts above, 99 plus 40. The other two totals are not set by
        // this test.
        int folk = html.indexOf("民谣酒馆 139"), night = html.indexOf("晚安电台 30"), story = html.indexOf("故事小馆 0");
        // Passing the HTML as the message prints the page on failure. folk > 0 means the entry is
        // present, and the < checks require the order folk, then night, then story.
        assertTrue(html, folk > 0 && folk < night && night < story);
        // The listener, who gave gifts but is no anchor, must be absent from the popularity rank,
        // so indexOf returns -1.
        assertEquals(-1, html.indexOf("小听众"));

        // The profile is opened through JumpUtil, and settle lets it finish drawing before
        // rank_layout is tapped.
        JumpUtil.openProfile(session.top(), 10003L);
        session.settle();
        assertTrue(session.tap("rank_layout"));
        html = shownPage("app/rank/contribution.html");
        night = html.indexOf("晚安电台 99");
        int listener = html.indexOf("小听众 40");
        // On this profile's contribution rank, the 99-gold giver comes before the 40-gold giver.
        assertTrue(html, night > 0 && night < listener);
    }

    /**
     * Asserts that the top WebActivity's URL contains path, then downloads that URL again with
     * URL.openStream and decodes it as UTF-8. The check therefore reads the served page rather
     * than what the WebView rendered, and try-with-resources closes the stream.
     */
    private String shownPage(String path) throws Exception {
        String url = ((WebActivity) session.top()).webView.getUrl();
        assertTrue(url, url.contains(path));
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
