package com.qk.freshsound.module.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qk.freshsound.AppSession;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.module.course.CourseInfoActivity;
import com.qk.freshsound.module.login.LoginActivity;
import com.qk.freshsound.module.me.BuyCourseActivity;
import com.qk.freshsound.module.me.MyBuySpecialActivity;
import com.qk.freshsound.module.pay.ChargeActivity;
import com.qk.freshsound.module.profile.ProfileActivity;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import unnamed.JumpUtil;
import unnamed.ProgramPlayer;
import unnamed.ProgramRepository;
import unnamed.ApiConnection;
import unnamed.UserApi;

/**
 * A signed-in listener opens a program of an album: it plays, pauses, skips to the album's next
 * program, and is praised and commented on; a comment posted on its comment list shows on its page
 * on return; the album's page lists its programs with their lengths, its head opens its anchor's profile, and a
 * paid album stays unbought. Another's comment is reported, a paid album is bought with gold (or sends a user short
 * of gold to the recharge page; its page then offers no buy, and 我的购买 and 已购 list it, its course offering no buy), a profile's works row opens its
 * program, the program moves with the wall clock over a sleep, and the share hands on the program's title and a link to its page.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramPageTest {
    private AppSession session;

    @Before
    public void signIn() throws Exception {
        ApiServer.start();
        ApiConnection.applyEnv(true);
        session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        session.grantPermissions();
        // On Wi-Fi: on mobile data the player waits for the user's consent to stream.
        shadowOf((ConnectivityManager) session.app().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        session.start(new Intent(session.app(), LoginActivity.class));
        session.tap("同意");
        session.tap("密码登录");
        session.type("edit_text_0172", "13800000004");
        session.type("edit_text2_0187", "listen2024");
        assertTrue(session.tap("登录"));
        session.tap("我知道了"); // the day's young-mode prompt over the main screen
    }

    /** The player loads and prepares on its own threads; waits (5 s at most) for it. */
    private boolean waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            session.settle();
        }
        return done.getAsBoolean();
    }

    @Test
    public void aThemePlaybillIsLiked() throws Exception {
        session.start(new Intent(session.app(), ThemePlaybillPageActivity.class).putExtra("id", 1L));
        assertTrue(session.tap("喜欢"));
        session.back();
        session.start(new Intent(session.app(), ThemePlaybillPageActivity.class).putExtra("id", 1L));
        assertNotNull(session.find("已喜欢"));
    }

    @Test
    public void aPlaybillWithoutShareDataClosesItsShareSheet() {
        session.start(new Intent(session.app(), ThemePlaybillPageActivity.class).putExtra("id", 1L));
        assertTrue(session.tap("iv_top_right") && session.tap("微信好友"));
        assertEquals(ThemePlaybillPageActivity.class, session.top().getClass());
        assertNull(session.dialog());
    }

    @Test
    public void programPlaysPausesSkipsAndIsPraisedAndCommented() throws Exception {
        JumpUtil.openProgram(session.top(), false, 0, 101L, 1001L);
        session.settle();
        assertEquals(ProgramPageActivity.class, session.top().getClass());
        ProgramPlayer player = ProgramPlayer.getInstance();
        assertEquals(1001L, player.programId);
        assertTrue(waitFor(player::isPlaying));

        assertTrue(session.tap("play_control_iv"));
        assertFalse(player.isPlaying());
        assertTrue(session.tap("下一条"));
        assertEquals(1002L, player.programId);
        assertTrue(waitFor(player::isPlaying));

        assertTrue(session.tap("like_button"));
        session.tap("write_button");
        assertTrue(session.type("edit_text", "雨声真好听"));
        assertTrue(session.tap("send_button"));
        session.waitBackground();
        ProgramBean shown = new ProgramBean();
        shown.id = 1002L;
        ProgramPageInfo info = ProgramRepository.getInstance().getProgramPage(false, 0, 0, shown);
        assertTrue(info.program.isCollect);
        assertEquals(1, info.program.commentNum);
    }

    @Test
    public void aProgramPlaysAgainAfterAPlaybackError() throws Exception {
        JumpUtil.openProgram(session.top(), false, 0, 101L, 1001L);
        session.settle();
        ProgramPlayer player = ProgramPlayer.getInstance();
        assertTrue(waitFor(player::isPlaying));
        player.onError(player.mediaPlayer, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0); // the sound breaks off
        assertFalse(player.isPlaying());
        assertTrue(session.tap("play_control_iv"));
        assertTrue(waitFor(() -> player.playing)); // loaded and sounding again, not loading on
    }

    @Test
    public void aProfilesWorksRowOpensItsProgram() {
        session.start(new Intent(session.app(), ProfileActivity.class).putExtra("uid", 10001L));
        session.tap("作品");
        session.tap("第2期 雨声与你");
        assertEquals(ProgramPageActivity.class, session.top().getClass());
    }

    @Test
    public void aPlayingProgramMovesWithTheWallClockOverASleep() throws Exception {
        JumpUtil.openProgram(session.top(), false, 0, 101L, 1001L);
        session.settle();
        ProgramPlayer player = ProgramPlayer.getInstance();
        assertTrue(waitFor(player::isPlaying));
        int before = player.getCurrentPosition();
        session.step("sleep 3000");
        int moved = player.getCurrentPosition() - before;
        assertTrue("moved " + moved, moved >= 2500 && moved < 20000);
    }

    @Test
    public void commentingFromTheCommentListRefreshesTheProgramPage() throws Exception {
        JumpUtil.openProgram(session.top(), false, 0, 101L, 1001L);
        session.settle();
        assertTrue(waitFor(ProgramPlayer.getInstance()::isPlaying));
        assertTrue(session.tap("play_control_iv")); // paused, so that the program doesn't end and the next play meanwhile
        assertTrue(session.find("最新评论（1）") != null);
        assertNotNull(session.find("热门评论（1）")); // the page's hot comments as comment/main's after a post
        assertTrue(session.tap("更多评论"));
        assertTrue(session.type("edit_text", "晚安"));
        assertTrue(session.tap("send_button"));
        session.back();
        assertEquals(ProgramPageActivity.class, session.top().getClass());
        assertTrue(session.find("最新评论（2）") != null);
        assertNotNull(session.find("热门评论（2）"));
    }

    @Test
    public void albumPageListsItsProgramsAndAPaidAlbumStaysUnbought() {
        JumpUtil.openSpecial(session.top(), 102L);
        session.settle();
        assertEquals(SpecialPageActivity.class, session.top().getClass());
        assertTrue(session.find("末班地铁") != null && session.find("01:00") != null);
        SpecialPageInfo info = ProgramRepository.getInstance().getSpecialPage(102L);
        assertTrue(info.info.isPay());
        assertFalse(info.info.isBuy);
        assertEquals(0, ProgramRepository.getInstance().getSpecialBuy(102L, 0, 0).curBuyNum);
    }

    @Test
    public void anAlbumsHeadShowsItsAnchorAndOpensTheirProfile() {
        JumpUtil.openSpecial(session.top(), 101L);
        session.settle();
        assertNotNull(session.find("晚安电台"));
        assertNotNull(session.find("已关注")); // the listener follows the night radio
        assertTrue(session.tap("iv_anchor_head"));
        assertEquals(ProfileActivity.class, session.top().getClass());
        assertEquals(10001L, session.top().getIntent().getLongExtra("uid", 0));
    }

    @Test
    public void anothersCommentIsReported() {
        assertTrue(UserApi.getInstance().login(0, "13800000001", "night2024", null).isOK());
        JumpUtil.openProgram(session.top(), false, 0, 101L, 1001L);
        session.settle();
        assertTrue(session.tap("更多") && session.tap("举报") && session.tap("人身攻击"));
        session.waitBackground();
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaidAlbumIsBoughtWithGoldOrSendsToRecharge() {
        assertTrue(UserApi.getInstance().login(0, "13800000003", "music2024", null).isOK()); // no gold
        JumpUtil.openProgram(session.top(), false, 0, 102L, 1003L);
        session.settle();
        assertTrue(session.tap("确定"));
        session.waitBackground();
        assertEquals(ChargeActivity.class, session.top().getClass());

        assertTrue(UserApi.getInstance().login(0, "13800000001", "night2024", null).isOK()); // 120 gold
        JumpUtil.openSpecial(session.top(), 102L);
        session.settle();
        assertTrue(session.tap("购买专辑") && session.tap("确定"));
        session.waitBackground();
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ProgramRepository.getInstance().getSpecialPage(102L).info.isBuy);
        assertNull(session.find("购买专辑")); // the bought album's page offers no buy
        for (Class<?> bought : new Class<?>[] {MyBuySpecialActivity.class, BuyCourseActivity.class}) { // 我的购买, 已购
            session.start(new Intent(session.app(), bought));
            assertTrue(session.tap("城市怪谈")); // its row opens the album's page (我的购买) or its course's
        }
        assertEquals(CourseInfoActivity.class, session.top().getClass());
        assertNotNull(session.find("末班地铁")); // its lessons loaded
        assertNull(session.find("¥30.00 立即购买")); // the bought course offers no buy
    }

    @Test
    public void theShareHandsOnTheProgramsTitle() throws Exception {
        JumpUtil.openProgram(session.top(), false, 0, 101L, 1001L);
        session.settle();
        assertTrue(session.tap("share_more") && session.tap("复制"));
        ClipboardManager clipboard = (ClipboardManager) session.app().getSystemService(Context.CLIPBOARD_SERVICE);
        String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString(); // the text also goes to the share chooser
        assertTrue(text, text.startsWith("第1期 失眠的夜晚 "));
        try (java.io.InputStream in = new java.net.URL(text.substring(text.lastIndexOf(' ') + 1)).openStream()) { // the shared link's page
            String html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(html, html.contains("第1期 失眠的夜晚") && html.contains("给睡不着的你"));
        }
    }
}
