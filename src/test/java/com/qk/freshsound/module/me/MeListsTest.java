package com.qk.freshsound.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.qk.freshsound.AppSession;
import com.qk.freshsound.main.MainActivity;
import com.qk.freshsound.module.me.fansclub.FansClubActivity;
import com.qk.freshsound.module.profile.ProfileActivity;
import com.qk.freshsound.module.web.WebActivity;
import com.qk.freshsound.module.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import unnamed.ApiRequests;
import unnamed.ProgramRepository;
import unnamed.ApiConnection;
import unnamed.UserApi;
import unnamed.UserDataManager;

/**
 * The Me lists with the server stand-in's data: the listener visits the night radio's profile and
 * listens to a program; the night radio then opens its settings from the Me tab's icon, sees its
 * fans and that visitor from the Me tab, and its works and its listen history. An anchor opens its
 * iron-fan club and names it. A listener opens the fans clubs, the level and medal pages that the
 * server serves, and is told that opening an iron-fan club needs a radio or a live; it has then
 * no club, and naming one is refused, on its screen too, whose loading box then closes. Recent listens show how long
 * each program and all were heard, and one is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class MeListsTest {

    @Test
    public void listsFansVisitorsWorksAndListenHistory() throws Exception {
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        assertTrue(UserApi.getInstance().login(0, "13800000004", "listen2024", null).isOK());
        session.start(new Intent(session.app(), ProfileActivity.class).putExtra("uid", 10001L));

        assertTrue(UserApi.getInstance().login(0, "13800000001", "night2024", null).isOK());
        ProgramRepository.getInstance().reportListening(102L, 1003L, 1, false, 0, null);
        session.start(new Intent(session.app(), MainActivity.class));
        session.tap("我知道了"); // the day's young-mode prompt over the main screen
        session.tap("我的");
        assertTrue(session.tap("晚安电台")); // the name (and head) open the own profile
        assertEquals(10001L, ((ProfileActivity) session.top()).getIntent().getLongExtra("uid", 0));
        session.back();
        assertTrue(session.tap("设置")); // the settings icon, found by its word
        assertEquals(SettingActivity.class, session.top().getClass());
        session.back();
        session.tap("layout2");
        assertEquals(MyFansActivity.class, session.top().getClass());
        assertNotNull(session.find("小听众"));
        assertNotNull(session.find("民谣酒馆"));
        session.back();
        session.tap("访客记录");
        assertEquals(VisitorActivity.class, session.top().getClass());
        assertNotNull(session.find("小听众"));
        assertEquals("1", ((TextView) session.find("total_text")).getText().toString());

        session.start(new Intent(session.app(), MyWorksActivity.class));
        assertNotNull(session.find("第1期 失眠的夜晚"));
        assertNotNull(session.find("第2期 雨声与你"));
        session.start(new Intent(session.app(), RecentListenActivity.class));
        assertNotNull(session.find("末班地铁"));
    }

    @Test
    public void recentListensShowTheTimeListened() throws Exception {
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        assertTrue(UserApi.getInstance().login(0, "13800000006", "heart2024", null).isOK());
        ApiRequests.reportProgramPlayState(10006L, 101L, 1001L, 0, true, 30000, 30, null); // paused at 30 s, heard 30 s
        ApiRequests.reportProgramPlayState(10006L, 102L, 1003L, 2, true, 0, 45, null); // heard to the end in 45 s
        session.start(new Intent(session.app(), RecentListenActivity.class));
        assertEquals("收听时长：0时1分", ((TextView) session.find("recentThirdText")).getText().toString());
        assertNotNull(session.find("刚刚已听完")); // the latest first
        assertTrue(session.scroll("刚刚听了50%")); // 30 s of the minute-long program
    }

    @Test
    public void anAnchorOpensAndNamesItsFansClubAndReadsItsProtocol() throws Exception {
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        assertTrue(UserApi.getInstance().login(0, "13800000003", "music2024", null).isOK());
        session.start(new Intent(session.app(), DHFanActivity.class));
        assertEquals(DHFanOpenActivity.class, session.top().getClass()); // not opened yet: the open page comes over it
        session.tap("《铁杆粉丝协议》");
        assertEquals(WebActivity.class, session.top().getClass());
        session.back();
        assertTrue(session.tap("dh_fan_agree") && session.tap("开通"));
        session.waitBackground();
        assertEquals("开通成功", ShadowToast.getTextOfLatestToast());
        session.type("edit_name", "夜猫子");
        session.tap("保存");
        assertEquals(DHFanActivity.class, session.top().getClass());
        assertNotNull(session.find("夜猫子"));
        session.start(new Intent(session.app(), com.qk.freshsound.module.live.LiveSignActivity.class).putExtra("uid", 10003L));
        assertEquals(DHFanActivity.class, session.top().getClass()); // the sign screen's data is refused: it closes
    }

    @Test
    public void aRecentListenIsDeleted() throws Exception {
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        assertTrue(UserApi.getInstance().login(0, "13800000003", "music2024", null).isOK());
        ApiRequests.reportProgramPlayState(10003L, 101L, 1001L, 0, true, 30000, 30, null);
        ApiRequests.reportProgramPlayState(10003L, 102L, 1003L, 2, true, 0, 45, null);
        session.start(new Intent(session.app(), RecentListenActivity.class));
        session.tap("编辑");
        assertNotNull(session.find("全选"));
        session.tap("末班地铁");
        assertTrue(session.tap("删除(1)") && session.tap("确认"));
        session.waitBackground();
        assertNull(session.find("末班地铁"));
        assertNotNull(session.find("第1期 失眠的夜晚"));
    }

    @Test
    public void aListenerOpensFansClubsAndTheLevelAndMedalPages() throws Exception {
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        assertTrue(UserApi.getInstance().login(0, "13800000004", "listen2024", null).isOK());
        session.start(new Intent(session.app(), MainActivity.class));
        session.tap("我知道了"); // the day's young-mode prompt over the main screen
        session.tap("我的");
        session.tap("粉丝团");
        assertEquals(FansClubActivity.class, session.top().getClass());
        assertNotNull(session.find("您还不是主播，成为主播后才能创建粉丝团"));
        session.back();
        for (String[] page : new String[][]{{"我的等级", "小听众：Lv.3"}, {"荣誉勋章", "还没有点亮的勋章"}}) {
            session.tap(page[0]);
            String url = ((WebActivity) session.top()).webView.getUrl();
            try (java.io.InputStream in = new URL(url).openStream()) { // the page the web view loads
                String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(html, html.contains(page[1]));
            }
            session.back();
        }
        session.start(new Intent(session.app(), DHFanActivity.class)); // no club to open: the open page says why
        assertTrue(session.tap("dh_fan_agree") && session.tap("开通"));
        session.waitBackground();
        assertNotNull(session.find("开通电台或者开通直播才可以开通铁杆粉丝哦~"));
        session.tap("确定");
        session.back();
        assertNotNull(session.find("未开通")); // the refusal opened no club
        assertFalse(UserDataManager.getInstance().setFansClubName(10004L, "小听团")); // nor is one named
        session.start(new Intent(session.app(), DHFanNameActivity.class)); // nor on the naming screen,
        session.type("edit_name", "小听团");
        session.tap("保存");
        session.waitBackground();
        session.settle();
        assertNull(session.dialog()); // whose loading box closes on the refusal
        assertEquals(DHFanNameActivity.class, session.top().getClass());
    }
}
