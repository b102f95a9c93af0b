package com.qk.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.TextView;

import com.qk.freshsound.AppSession;
import com.qk.lib.common.image.select.ImageSelectActivityTest;
import com.qk.live.bean.LiveListBean;
import com.qk.live.room.pk.LivePkResultBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import server.RoomTcpServer;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import unnamed.HomeLiveRepository;
import unnamed.LiveDialogs;
import unnamed.LiveApi;
import unnamed.LiveRoomRepository;
import unnamed.ApiConnection;
import unnamed.UserApi;

/**
 * The anchor of the seed's party room adds a listener as room manager and removes them again, adds
 * one on the manager page, ends their live from the room, after which it leaves the live list, and
 * closes and opens their mic from 更多, picks a room cover in 房间管理 that the live list then shows; the normal room's anchor invites another normal room's
 * anchor to a link (直播连线), after seeing the room's activities in 活动玩法, and, ending the live, sees the fans won during it; in a PK a gift to
 * either anchor moves that side's score and shows its giver, and at the PK's end the winner sees the punishment and closes it; a qualifying result shows
 * the winning streak beside the top contributor; a link made after a PK
 * shows no PK time and starts a new PK; a listener entering during a PK sees its time, scores and givers; the normal room's cover is picked in 房间管理 as well; 房间管理 saved just before the app is left is closed on return.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAnchorToolsTest {

    @Test
    public void anchorAddsAndRemovesARoomManager() throws Exception {
        ApiServer.start();
        ApiConnection.applyEnv(true);
        assertEquals(1, UserApi.getInstance().login(0, "13800000001", "night2024", null).getRC());
        LiveRoomRepository repository = LiveRoomRepository.getInstance();
        repository.liveUid = 10001L;

        assertTrue(repository.sendRoomAction(10004L, 5, null, 0L));
        assertEquals(10004L, repository.getManagers().get(0).uid);

        assertTrue(repository.sendRoomAction(10004L, 6, null, 0L));
        assertEquals(0, repository.getManagers().size());
    }

    @Test
    public void anchorEndsTheLiveAndItLeavesTheList() throws Exception {
        AppSession session = signIn();
        session.step("tap 直播");
        session.step("tap iv_cover");
        session.step("back");
        session.step("tap 关闭房间");
        session.step("tap 确定");
        session.step("wait 1000");
        assertTrue(((LiveRoomActivity) session.top()).overDialogShown);
        session.step("back");
        assertNotNull(session.find("点歌台开张"));
        assertNull(session.find("晚安，陪你聊天"));
    }

    @Test
    public void anchorAddsAManagerOnTheManagerPage() throws Exception {
        AppSession session = signIn();
        session.open("com.qk.live.livemanager.LiveManagerActivity");
        session.step("type et_uid 10004");
        session.step("tap 添加");
        assertNotNull(session.find("小听众")); // the new manager's row
        session.step("back");
        session.step("tap 直播");
        session.step("tap iv_cover");
        session.step("tap 更多");
        session.step("tap 用户管理");
        assertNotNull(session.find("小听众")); // the room's 管理员名单
        session.step("back");
        session.step("back");
        session.step("tap 退出房间"); // the room stays live and its screen closes
    }

    @Test
    public void anchorTypesAUidTooLongForANumberOnTheManagerPage() throws Exception {
        AppSession session = signIn();
        session.open("com.qk.live.livemanager.LiveManagerActivity");
        session.step("type et_uid 10004100041000410004");
        session.step("tap 添加");
        assertEquals("请输入鲜声号", ShadowToast.getTextOfLatestToast()); // refused, as an empty field is
    }

    @Test
    public void anchorClosesAndOpensTheMicFromTheMoreMenu() throws Exception {
        AppSession session = signIn();
        session.step("tap 直播");
        session.step("tap iv_cover");
        session.step("tap 更多");
        assertNull(session.find("活动玩法")); // the panel holds just its grid, no heading or list it doesn't fill
        session.step("tap 开麦中");
        assertEquals("已关闭麦克风", ShadowToast.getTextOfLatestToast()); // the server is told (live/toggle 2)
        assertFalse(((LiveRoomActivity) session.top()).modeView.isConnected);
        session.step("tap 更多");
        session.step("tap 静音中");
        assertEquals("已打开麦克风", ShadowToast.getTextOfLatestToast());
        assertTrue(((LiveRoomActivity) session.top()).modeView.isConnected);
        session.step("back");
        session.step("tap 退出房间"); // the room stays live
    }

    @Test
    public void anchorClosesTheUnchangedBulletinWithTheBackKey() throws Exception {
        AppSession session = signIn();
        session.step("tap 直播");
        session.step("tap iv_cover");
        session.step("tap 更多");
        session.step("tap 公告板");
        Dialog bulletin = session.dialog();
        bulletin.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        bulletin.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        session.settle();
        assertFalse(bulletin.isShowing());
        session.step("back");
        session.step("tap 退出房间"); // the room stays live
    }

    @Test
    public void normalRoomAnchorInvitesAnotherAnchorToALink() throws Exception {
        ApiServer.start();
        ApiConnection.applyEnv(true);
        assertEquals(1, UserApi.getInstance().login(0, "13800000004", "listen2024", null).getRC());
        // the listener goes live in a normal room (mode 0), the one to invite
        assertTrue(LiveRoomRepository.getInstance().createLive(0, "file/cover.png", "夜听", "", 0L, 0, 0, 0L, 0).isOK());
        assertEquals(1, UserApi.getInstance().login(0, "13800000003", "music2024", null).getRC());
        endLeftLink(ApiConnection.getToken());
        RoomTcpServer.start();
        AppSession session = new AppSession(System.out);
        session.grantPermissions();
        session.launch(); // signed in, the app opens on the main screen
        session.tap("授权");
        session.tap("同意");
        session.tap("我知道了"); // the day's young-mode prompt over the main screen
        session.step("tap 直播");
        session.step("tap 民谣酒馆");
        session.step("tap 更多");
        session.step("tap 活动玩法");
        session.step("sleep 5000 贡献榜");
        assertNotNull(session.find("贡献榜")); // the room's activities (live/activePlay)
        session.step("back");
        session.step("tap 更多");
        session.step("tap 直播连线");
        session.step("tap 连线开关");
        session.step("tap 下一步");
        session.step("row lv_content 0"); // 小听众, the other live normal room's anchor
        session.step("tap 发起连线");
        assertNotNull(session.find("等待对方接受连线"));
        assertEquals("小听众", ((TextView) session.find("tv_match_user_name")).getText().toString());
        session.step("tap 取消连线");
        assertNotNull(session.find("发起连线"));
    }

    @Test
    public void anchorsOfTwoNormalRoomsLinkAndPk() throws Exception {
        AppSession session = liveInTwoNormalRooms();
        session.step("tap 更多");
        session.step("tap 直播连线");
        session.step("tap 连线开关");
        session.step("tap 下一步");
        session.step("row lv_content 0"); // 民谣酒馆
        session.step("tap 发起连线");
        asOtherAnchor(LiveApi.pkInvitationUrl(10003L, 10003L, 8, 10004L, 1, true, null)); // refuses
        assertTrue(waitFor(session, () -> session.find("发起连线") != null)); // back to the anchor list
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("对方")); // one of the refusal tips
        session.step("back");

        asOtherAnchor(LiveApi.pkInvitationUrl(10003L, 10003L, 6, 10004L, 1, true, null)); // invites 夜听's anchor
        assertTrue(waitFor(session, () -> session.find("邀请你连线") != null));
        assertEquals("民谣酒馆", ((TextView) session.find("tv_name")).getText().toString());
        session.step("tap 接受");
        session.step("tap 关闭"); // the link's mute settings
        assertEquals("民谣酒馆", ((TextView) session.find("tv_right_name")).getText().toString());
        String time = ((TextView) session.find("tv_time_talk")).getText().toString();
        session.step("sleep 2000");
        assertTrue(time, ((TextView) session.find("tv_time_talk")).getText().toString().compareTo(time) > 0); // 连线中 00:0x moves

        asOtherAnchor(LiveApi.pkActionInfoUrl(10003L, 10003L, 6, 10004L, 5L, 0L, "唱首歌"));
        assertTrue(waitFor(session, () -> session.find("民谣酒馆邀请你PK") != null));
        System.setProperty("freshsound.pk.seconds", "30"); // the stand-in's setting: this PK lasts 30 s
        session.step("tap tv_ok"); // PK时间：5分钟
        System.clearProperty("freshsound.pk.seconds");
        assertTrue(waitFor(session, () -> session.find("PK中 00:") != null));
        asUser(giverToken, LiveApi.giveGiftUrl(10003L, 10001L, 10003L, 2, 1, false, false, 0L, null)); // 晚安电台 gives 民谣酒馆 咖啡 (10)
        assertTrue(waitFor(session, () -> "10".equals(text(session, "tv_right_gold"))));
        asUser(giverToken, LiveApi.giveGiftUrl(10004L, 10001L, 10004L, 5, 1, false, false, 0L, null)); // and 夜听's anchor 玫瑰 (20)
        assertTrue(waitFor(session, () -> "20".equals(text(session, "tv_left_gold"))));
        assertNotNull(((LiveRoomActivity) session.top()).modeView.pkManager.leftRankHeads[0].getController()); // the giver's head
        assertTrue(waitFor(session, () -> session.find("惩罚中") != null) || waitFor(session, () -> session.find("惩罚中") != null)); // up to two waits: the 30 s PK outlasts one
        assertNotNull(session.find("唱首歌")); // the punishment, and the winner closes it
        session.step("tap 关闭惩罚");
        assertTrue(waitFor(session, () -> session.find("惩罚中") == null && session.find("发起PK") != null));
    }

    private static String text(AppSession session, String id) {
        return session.find(id) == null ? null : ((TextView) session.find(id)).getText().toString();
    }

    @Test
    public void qualifyResultShowsTheWinningStreakBesideTheTopContributor() throws Exception {
        AppSession session = liveInTwoNormalRooms();
        LiveRoomActivity room = (LiveRoomActivity) session.top();
        LivePkResultBean result = new LivePkResultBean();
        result.readJson(new JSONObject("{\"success_result\":1,\"point\":12,\"winning_streak\":3,\"contribution_max_name\":\"晚安电台\"}"));
        LiveDialogs.showQualifyResultDialog(room, result, room.modeView).show();
        session.settle();
        assertNotNull(session.find("3连胜"));
        assertNotNull(session.find("晚安电台"));
    }

    @Test
    public void normalRoomAnchorsEndPageCountsTheFansWonDuringTheLive() throws Exception {
        AppSession session = liveInTwoNormalRooms();
        asOtherAnchor(LiveApi.checkLiveUserUrl(10003L, 10004L, 1)); // 民谣酒馆 follows 夜听 during its live
        session.step("back");
        session.step("tap 确认关播");
        assertEquals("1", ((TextView) session.find("tv_follow")).getText().toString());
    }

    @Test
    public void aLinkAfterAPkShowsNoPkTimeAndStartsANewPk() throws Exception {
        AppSession session = liveInTwoNormalRooms();
        acceptLink(session);
        asOtherAnchor(LiveApi.pkActionInfoUrl(10003L, 10003L, 6, 10004L, 5L, 0L, "唱首歌"));
        assertTrue(waitFor(session, () -> session.find("民谣酒馆邀请你PK") != null));
        session.step("tap tv_ok");
        assertTrue(waitFor(session, () -> session.find("PK中 04:") != null));
        asOtherAnchor(LiveApi.pkInvitationUrl(10003L, 10003L, 9, 10004L, 1, true, null)); // 民谣酒馆 ends the link during the PK
        assertTrue(waitFor(session, () -> session.find("断开连线") == null));
        assertNull(((LiveRoomActivity) session.top()).modeView.pkManager.currentPkBean); // the PK ended with the link
        acceptLink(session);
        assertNull(session.find("tv_time_pk")); // the new link shows its own time only
        assertNull(session.find("tv_left_gold")); // and no score of the ended PK
        session.step("tap 发起PK");
        session.step("type et_search 唱首歌");
        session.step("tap tv_ok");
        asOtherAnchor(LiveApi.pkActionInfoUrl(10003L, 10003L, 7, 0L, 0L, 0L, null)); // 民谣酒馆 accepts
        assertTrue(waitFor(session, () -> session.find("PK中 04:") != null));
    }

    @Test
    public void aListenerEnteringDuringAPkSeesItsTimeScoresAndGivers() throws Exception {
        AppSession session = liveInTwoNormalRooms(true, true);
        assertTrue(waitFor(session, () -> session.find("PK中 04:") != null));
        assertEquals("20", text(session, "tv_left_gold"));
        assertEquals("0", text(session, "tv_right_gold"));
        assertEquals("民谣酒馆", text(session, "tv_right_name"));
        session.step("sleep 3000"); // the heads stay after a start animation's time
        assertNotNull(((LiveRoomActivity) session.top()).modeView.pkManager.leftRankHeads[0].getController()); // the giver's head
    }

    @Test
    public void aListenerWhoEnteredDuringALinkDoesNotGetItBackFromAHeartbeatAfterItEnds() throws Exception {
        AppSession session = liveInTwoNormalRooms(true, false);
        LiveModeView room = ((LiveRoomActivity) session.top()).modeView;
        asOtherAnchor(LiveApi.pkInvitationUrl(10003L, 10003L, 9, 10004L, 1, true, null)); // 民谣酒馆 ends the link
        assertTrue(waitFor(session, () -> session.find("tv_time_talk") == null)); // the link drawn on entering ends
        new LiveModeViewNormal.HeartbeatRequestTask(new LiveModeViewNormal.NormalHeartbeatTask((LiveModeViewNormal) room, 30000)).run();
        session.settle(4, 250);
        assertNull(session.find("tv_time_talk"));
        assertNull(room.pkManager.talkPkBean);
    }

    /** 民谣酒馆's anchor invites 夜听's, who accepts. */
    private static void acceptLink(AppSession session) throws Exception {
        asOtherAnchor(LiveApi.pkInvitationUrl(10003L, 10003L, 6, 10004L, 1, true, null));
        assertTrue(waitFor(session, () -> session.find("邀请你连线") != null));
        session.step("tap 接受");
        session.step("tap 关闭"); // the link's mute settings
    }

    private static String otherToken, giverToken;

    /** 夜听's anchor (the listener) live in a normal room and in it; the anchor of 民谣酒馆 signed in on another phone. */
    private static AppSession liveInTwoNormalRooms() throws Exception {
        return liveInTwoNormalRooms(false, false);
    }

    /**
     * Or, linked, the two anchors linked (民谣酒馆's invites, 夜听's accepts) and 晚安电台 entering 夜听 as a
     * listener; inPk, after the anchors started a PK in which she gave 夜听's anchor 玫瑰 (20).
     */
    private static AppSession liveInTwoNormalRooms(boolean linked, boolean inPk) throws Exception {
        ApiServer.start();
        RoomTcpServer.start();
        ApiConnection.applyEnv(true);
        assertEquals(1, UserApi.getInstance().login(0, "13800000003", "music2024", null).getRC());
        otherToken = ApiConnection.getToken();
        endLeftLink(otherToken);
        assertEquals(1, UserApi.getInstance().login(0, "13800000001", "night2024", null).getRC());
        giverToken = ApiConnection.getToken();
        assertEquals(1, UserApi.getInstance().login(0, "13800000004", "listen2024", null).getRC());
        assertTrue(LiveRoomRepository.getInstance().createLive(0, "file/cover.png", "夜听", "", 0L, 0, 0, 0L, 0).isOK());
        if (linked) {
            String anchorToken = ApiConnection.getToken();
            asOtherAnchor(LiveApi.pkInvitationUrl(10003L, 10003L, 6, 10004L, 1, true, null));
            asUser(anchorToken, LiveApi.pkInvitationUrl(10004L, 10004L, 7, 10003L, 1, true, null));
            if (inPk) {
                asOtherAnchor(LiveApi.pkActionInfoUrl(10003L, 10003L, 6, 10004L, 5L, 0L, "唱首歌"));
                asUser(anchorToken, LiveApi.pkActionInfoUrl(10004L, 10004L, 7, 0L, 0L, 0L, null));
                asUser(giverToken, LiveApi.giveGiftUrl(10004L, 10001L, 10004L, 5, 1, false, false, 0L, null));
            }
            assertEquals(1, UserApi.getInstance().login(0, "13800000001", "night2024", null).getRC());
        }
        unnamed.LiveRoomNavigator.lastClickTime = 0; // an earlier test's clock, which runs ahead of this one's
        AppSession session = new AppSession(System.out);
        session.grantPermissions();
        session.launch();
        session.tap("授权");
        session.tap("同意");
        session.tap("我知道了"); // the day's young-mode prompt over the main screen
        session.step("tap 直播");
        session.step("scroll 夜听");
        session.step("tap 夜听");
        return session;
    }

    private static boolean waitFor(AppSession session, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) { // a loaded machine may take a while
            Thread.sleep(100);
            session.settle(1, 250);
        }
        return done.getAsBoolean();
    }

    /** Ends the link (and PK) between the two anchors that an earlier test left: the servers outlive each test. */
    private static void endLeftLink(String token) throws Exception {
        asUser(token, LiveApi.pkInvitationUrl(10003L, 10003L, 9, 0L, 1, true, null));
    }

    /** A request of the other anchor's phone. */
    private static void asOtherAnchor(String url) throws Exception {
        asUser(otherToken, url);
    }

    private static void asUser(String token, String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("token", token);
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void coverPickedInRoomManagementShowsInTheLiveList() throws Exception {
        pickCoverInRoomManagement(signIn(), "iv_cover", 10001L);
    }

    @Test
    public void normalRoomCoverPickedInRoomManagementShowsInTheLiveList() throws Exception {
        pickCoverInRoomManagement(signIn("13800000003", "music2024"), "点歌台开张", 10003L);
    }

    @Test
    public void roomManagementSavedJustBeforeTheAppIsLeftIsClosedOnReturn() throws Exception {
        AppSession session = signIn();
        session.step("tap 直播");
        session.step("tap iv_cover");
        session.step("tap 更多");
        session.step("tap 房间管理");
        session.step("type et_title 深夜晚安");
        session.find("保存").performClick(); // the server answers once the room has stopped
        ActivityController<? extends Activity> room = session.stack.get(session.stack.size() - 1);
        room.pause().stop();
        session.settle(1, 0);
        room.restart().resume();
        session.settle();
        assertEquals("修改成功，请耐心等待审核通过", ShadowToast.getTextOfLatestToast());
        assertEquals("LiveRoomActivity", session.screenName());
        session.step("back");
        session.step("tap 退出房间"); // the room stays live
    }

    private static void pickCoverInRoomManagement(AppSession session, String entry, long roomId) throws Exception {
        ImageSelectActivityTest.DeviceImages.existing = new File("src/test/resources/pictures/cover.png").getAbsolutePath();
        Robolectric.setupContentProvider(ImageSelectActivityTest.DeviceImages.class, MediaStore.AUTHORITY);
        session.step("tap 直播");
        session.step("tap " + entry);
        session.step("tap 更多");
        session.step("tap 房间管理");
        session.step("tap v_cover_add");
        session.step("row lvImageSelect 0"); // the phone's cropper hands back its middle square
        assertEquals("封面上传成功", ShadowToast.getTextOfLatestToast());
        session.step("tap 保存");
        String cover = null;
        for (LiveListBean room : HomeLiveRepository.getInstance().loadHomePage(0, true).liveList) {
            cover = room.id == roomId ? room.cover : cover;
        }
        assertTrue(cover, cover.contains("/file/"));
    }

    /** Starts the app and signs the seed party room's anchor in by password. */
    private static AppSession signIn() throws Exception {
        return signIn("13800000001", "night2024");
    }

    private static AppSession signIn(String phone, String pwd) throws Exception {
        ApiServer.start();
        RoomTcpServer.start();
        AppSession session = new AppSession(System.out);
        session.grantPermissions();
        session.launch();
        session.tap("授权");
        session.tap("同意");
        session.step("tap 密码登录");
        session.step("type edit_text_0172 " + phone);
        session.step("type edit_text2_0187 " + pwd);
        session.step("tap 登录");
        session.tap("我知道了"); // the day's young-mode prompt over the main screen
        return session;
    }
}
