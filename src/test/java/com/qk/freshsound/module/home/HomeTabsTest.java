/*
 * Robolectric tests that drive the main screen's tabs through an AppSession against a locally
 * started ApiServer, checking either the fragments' adapter data or the visible text. signIn runs
 * before each test: it starts the server, clears the program player's secondary callback, applies
 * the connection environment, logs a listener in and starts MainActivity with the young-mode
 * prompt dismissed. Tests that change the server's follow or room state either undo it in a
 * finally block or stop the server there. The followed helper reads one follow-list tab's names,
 * so a test can check the list after it reloads.
 */
package com.qk.freshsound.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.qk.freshsound.AppSession;
import com.qk.freshsound.R;
import com.qk.freshsound.bean.AudioBookBean;
import com.qk.freshsound.main.MainActivity;
import com.qk.freshsound.module.discover.DiscoverFragment;
import com.qk.freshsound.module.program.ProgramPageActivity;
import com.qk.live.bean.LiveAnchorBean;
import com.qk.live.room.LiveRoomActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.LiveRoomRepository;
import unnamed.ProgramPlayer;
import unnamed.UrlBuilder;
import unnamed.ApiConnection;
import unnamed.UserApi;

/**
 * The main screen's find, live and discover tabs list the server's rooms, anchors and programs,
 * the find tab's banner opens its program, and the live tab's follow window opens the anchors the
 * user follows (with their signatures), their party rooms apart, and a live one's room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class HomeTabsTest {
    /**
     * Created anew for each test in signIn. Its printer discards all output, and its top() is the
     * activity the tests cast to reach fragments.
     */
    private AppSession session;

    @Before
    public void signIn() throws Exception {
        // Started first, so the login and the screens' requests below have a server to answer
        // them.
        server.ApiServer.start();
        ProgramPlayer.getInstance().setSecondaryCallback(null); // the player outlives an earlier test's program page
        ApiConnection.applyEnv(true);
        // The login happens before MainActivity starts, so the main screen opens already signed
        // in, and a failed login stops the test here rather than on a later screen.
        assertTrue(UserApi.getInstance().login(0, "13800000004", "listen2024", null).isOK());
        session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        session.start(new Intent(session.app(), MainActivity.class));
        // The tap's result is not asserted, so the test goes on whether or not the prompt was
        // shown.
        session.tap("我知道了"); // the day's young-mode prompt over the main screen
    }

    @Test
    public void findTabListsRoomsAnchorsProgramsAndAlbums() {
        assertTrue(session.tap("发现"));
        // The find tab's fragment is taken from slot 1 of MainActivity's fragments array; the cast
        // fails if that order changes.
        HomeFindFragment find = (HomeFindFragment) ((MainActivity) session.top()).fragments[1];
        List<String> items = new ArrayList<>();
        for (AudioBookBean item : find.adapter.getDataList()) {
            // Each row becomes type:title, and the type picks which bean's title is read: 1 live,
            // 2 anchor, 3 program, any other value special. For example, a program row titled X
            // gives 3:X.
            items.add(item.type + ":" + (item.type == 1 ? item.live.title : item.type == 2 ? item.anchor.name
                    : item.type == 3 ? item.program.title : item.special.title));
            // Anchor rows add a second entry, name:programNum:specialNum, so an anchor with 2
            // programs and 1 album yields name:2:1.
            if (item.type == AudioBookBean.TYPE_ANCHOR) {
                items.add(item.anchor.name + ":" + item.anchor.programNum + ":" + item.anchor.specialNum);
            }
        }
        // Only membership is checked, so the row order and any extra rows don't matter; the whole
        // list is the failure message.
        assertTrue(items.toString(), items.contains("1:点歌台开张"));
        assertTrue(items.toString(), items.contains("2:故事小馆"));
        assertTrue(items.toString(), items.contains("3:末班地铁"));
        assertTrue(items.toString(), items.contains("4:城市怪谈"));
        assertTrue(items.toString(), items.contains("晚安电台:2:1")); // an anchor's program and album counts
    }

    @Test
    public void findTabBannerOpensItsProgram() {
        assertTrue(session.tap("发现"));
        // Taps row 0 of the rlBanner view; the player's programId then shows which program the
        // banner opened.
        assertTrue(session.tapRow("rlBanner", 0));
        assertEquals(ProgramPageActivity.class, session.top().getClass());
        assertEquals(1003L, ProgramPlayer.getInstance().programId);
    }

    @Test
    public void liveTabListsRoomsAndTheFollowedAnchors() {
        // Both calls run before the live tab opens, so what they set on the server is in place
        // when the follow list loads, and each must return true.
        assertTrue(LiveRoomRepository.getInstance().checkLiveUser(10002, 1)); // 故事小馆, a perform room
        assertTrue(LiveRoomRepository.getInstance().checkLiveUser(10003, 1)); // 民谣酒馆, a normal room
        assertTrue(session.tap("直播"));
        assertNotNull(session.find("点歌台开张"));
        assertNotNull(session.find("今晚讲鬼故事"));

        // The header is clicked directly, and settle lets FollowLiveListActivity start and its
        // fragments load before the casts below.
        session.top().findViewById(R.id.header).performClick();
        session.settle();
        assertEquals(FollowLiveListActivity.class, session.top().getClass());
        List<String> anchors = new ArrayList<>(), parties = new ArrayList<>();
        // Fragment 0 is the anchors tab and fragment 1 the party tab, both
        // FollowLiveListAllFragment; anchors are recorded as name:note, with note holding the
        // signature.
        for (LiveAnchorBean a : ((FollowLiveListAllFragment) ((FollowLiveListActivity) session.top()).fragments.get(0)).adapter.getDataList()) {
            anchors.add(a.name + ":" + a.note);
        }
        for (LiveAnchorBean a : ((FollowLiveListAllFragment) ((FollowLiveListActivity) session.top()).fragments.get(1)).adapter.getDataList()) {
            // live is a boolean, so an open party room prints as name:true.
            parties.add(a.name + ":" + a.live);
        }
        assertTrue(anchors.toString(), anchors.contains("故事小馆:讲你没听过的故事"));
        // Exact string equality, so any second party row or a closed room fails.
        assertEquals("[晚安电台:true]", parties.toString()); // only she has a party room, and it is open
        // The party tab is opened by its label first, because the row below is found by its
        // visible text.
        assertTrue(session.tap("派对"));
        assertTrue(session.tap("晚安电台"));
        assertEquals(LiveRoomActivity.class, session.top().getClass());
    }

    @Test
    public void liveTabListsAFollowedPartyRoomThatIsClosed() {
        // Signs in as the anchor, so the request below is made with her account.
        assertTrue(UserApi.getInstance().login(0, "13800000001", "night2024", null).isOK());
        // The response is ignored; the party-list assertions below show whether the room closed.
        ApiConnection.postRequest(UrlBuilder.buildUrl("live/enterLiveWithType", "toUid", 10001L), null); // she closes her room
        try {
            // Switches back to the listener before the live tab and follow list load.
            assertTrue(UserApi.getInstance().login(0, "13800000004", "listen2024", null).isOK());
            assertTrue(session.tap("直播"));
            session.top().findViewById(R.id.header).performClick();
            session.settle();
            FollowLiveListAllFragment parties = (FollowLiveListAllFragment) ((FollowLiveListActivity) session.top()).fragments.get(1);
            // Exactly one party row, and its live flag must be false.
            assertEquals(1, parties.adapter.getDataList().size());
            assertFalse(parties.adapter.getDataList().get(0).live); // no heat
            // Because of the &&, the row tap is skipped if the tab tap fails.
            assertTrue(session.tap("派对") && session.tap("晚安电台"));
            // Tapping a closed room shows this toast instead of opening LiveRoomActivity.
            assertEquals("此房间暂未开播", ShadowToast.getTextOfLatestToast());
        } finally { // she goes live in it again, for the other tests
            assertTrue(UserApi.getInstance().login(0, "13800000001", "night2024", null).isOK());
            // Reopens the room with the title the discover test taps, so that test needs this step
            // to have run.
            ApiConnection.postRequest(UrlBuilder.buildUrl("live/createLiveByTitle", "title", "晚安，陪你聊天", "cover", "c.jpg"), null);
        }
    }

    @Test
    public void aLongPressOnAPartyRowUnfollowsItsRoom() {
        try {
            assertTrue(session.tap("直播"));
            session.top().findViewById(R.id.header).performClick();
            session.settle();
            assertTrue(session.tap("派对"));
            assertTrue(session.hold("晚安电台"));
            assertTrue(session.tap("确定")); // 确定要取消关注房间？
            // Right after the confirmation, the open list's party tab is already empty, before any
            // reload.
            assertEquals("[]", followed(1).toString());
            session.back();
            // Going back and reopening the list loads both tabs again, which shows the unfollow
            // was kept and not only removed from the shown list.
            session.top().findViewById(R.id.header).performClick(); // the list reopened
            session.settle();
            // One assertion covers both tabs, with the anchors tab's names as its failure message.
            assertTrue(followed(0).toString(), !followed(0).contains("晚安电台") && followed(1).isEmpty());
        } finally {
            server.ApiServer.stop(); // the next start reseeds: she is followed again
        }
    }

    /** The names in the open follow list's tab: 0 主播, 1 派对. */
    private List<String> followed(int tab) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's current data, so the result is the list as last loaded, not a fresh
        // request.
        for (LiveAnchorBean a : ((FollowLiveListAllFragment) ((FollowLiveListActivity) session.top()).fragments.get(tab)).adapter.getDataList()) {
            names.add(a.name);
        }
        return names;
    }

    @Test
    public void discoverTabListsAnchorsAndOpenRooms() {
        assertTrue(session.tap("动态"));
        // The discover fragment is taken from slot 3 of the fragments array.
        DiscoverFragment discover = (DiscoverFragment) ((MainActivity) session.top()).fragments[3];
        // Exactly 4 anchors in the discover data.
        assertEquals(4, discover.data.anchorList.size());
        assertNotNull(session.find("民谣酒馆"));
        // The room is opened by tapping its title.
        assertTrue(session.tap("晚安，陪你聊天"));
        assertEquals(LiveRoomActivity.class, session.top().getClass());
    }
}
