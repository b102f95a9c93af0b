/*
 * Robolectric tests of the program player screen and two anchor screens. The tests read from the
 * ProgramPlayer and ProgramRepository singletons, which live on across tests. Before each test,
 * signIn starts the API server, reports a connected Wi-Fi network and logs in through the login
 * screen. Each player test then seeds the player with the repository's feed, opens
 * RadioProgramPlayerActivity and taps away two guide overlays. Finally it drives the screen with
 * taps and synthetic swipes, and polls the player's state through waitFor.
 */
package com.qk.freshsound.module.program;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.qk.freshsound.AppSession;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.module.login.LoginActivity;
import com.qk.freshsound.module.radio.FansActivity;
import com.qk.freshsound.module.radio.SpecialActivity;
import com.qk.freshsound.module.radio.SpecialProgramActivity;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import server.ApiServer;
import unnamed.ProfileManager;
import unnamed.ProgramPlayer;
import unnamed.ProgramRepository;
import unnamed.ApiConnection;

/**
 * The swipe player over the recommend feed: a program plays, a swipe turns to the next (a paid
 * album's shows its buy sheet, and the listener's gold buys it), and a program is paused, liked,
 * shared and commented on, or reported. The radio screens: an anchor's albums list their programs.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioProgramPlayerTest {
    /**
     * A new session is built in signIn for each test, and every start, tap, find and type goes
     * through it.
     */
    private AppSession session;

    @Before
    public void signIn() throws Exception {
        // The server has to be running before the environment is applied and before the login taps
        // send their requests.
        ApiServer.start();
        ApiConnection.applyEnv(true);
        // The session prints to a PrintStream over OutputStream.nullOutputStream, so its output is
        // thrown away.
        session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        session.grantPermissions();
        // Robolectric's shadow ConnectivityManager reports an active, connected Wi-Fi network, so
        // any code that reads the active network finds one.
        shadowOf((ConnectivityManager) session.app().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        session.start(new Intent(session.app(), LoginActivity.class));
        // The && chain stops at the first tap or type that fails, so the assertion fails at the
        // first missing control.
        assertTrue(session.tap("同意") && session.tap("密码登录") && session.type("edit_text_0172", "13800000004")
                && session.type("edit_text2_0187", "listen2024") && session.tap("登录"));
        // The result is not asserted, so the sign-in passes whether or not the prompt shows.
        session.tap("我知道了"); // the day's young-mode prompt over the main screen
    }

    /**
     * Polls at most 50 times, sleeping 100 ms and settling the session each round, then checks
     * once more and returns that result. Example: false, false, then true ends the loop after two
     * sleeps and returns true, while a condition that never holds gives up after about 5 seconds.
     */
    private boolean waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++, session.settle()) {
            Thread.sleep(100);
        }
        return done.getAsBoolean();
    }

    /**
     * Sends one upward drag straight to the view: a DOWN, ten MOVEs and an UP, all at x 160, 10 ms
     * apart and sharing one downTime.
     */
    private void swipeUp(View view) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Trace: i 0 is DOWN at y 400, i 5 is a MOVE at 400 - 175 = 225, and i 10 is a MOVE at
            // 50. At i 11 the UP stays at 50 because min(11, 10) is 10, so the drag covers 350 px
            // in 110 ms.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 160, 400 - Math.min(i, 10) * 35, 0));
        }
        // Settling runs the pager's scroll and the player's reaction before the caller checks the
        // result.
        session.settle();
    }

    @Test
    public void feedPlaysSwipesPausesAndIsLikedSharedAndCommented() throws Exception {
        List<ProgramBean> feed = ProgramRepository.getInstance().getProgramsAll();
        ProgramPlayer player = ProgramPlayer.getInstance();
        // The player has to hold the feed and its first program before the activity opens, and the
        // assertion requires setPlayInfo to accept them.
        assertTrue(player.setPlayInfo(true, 2, 0, feed.get(0), feed, 0));
        session.start(new Intent(session.app(), RadioProgramPlayerActivity.class));
        assertTrue(session.tap("滑动切换下一个节目") && session.tap("双击屏幕，喜欢这个节目"));
        // The state is polled rather than read at once, so playback that starts during later
        // looper work still passes.
        assertTrue(waitFor(() -> player.programId == feed.get(0).id && player.isPlaying()));

        // a swipe at the list's end (it may still hold the one program) loads the feed's next ones
        for (int i = 0; i < 2 && player.programId == feed.get(0).id; i++) {
            // There are at most two swipes, and none once programId has moved off feed item 0.
            swipeUp(session.find("xrry"));
        }
        assertEquals(feed.get(1).id, player.programId); // a paid album's: its buy sheet, no sound
        assertTrue(feed.get(1).special.isPay() && session.find("tv_buy_title") != null);
        // Confirming the sheet buys the album with the account's gold, and the next line reads the
        // purchase back from the repository.
        assertTrue(session.tap("确定"));
        assertTrue(ProgramRepository.getInstance().getSpecialPage(feed.get(1).special.id).info.isBuy); // the sheet closes
        swipeUp(session.find("xrry"));
        assertTrue(waitFor(() -> player.programId == feed.get(2).id && player.isPlaying()));
        // isPlaying is read right after the pause tap with no waiting, and the like is tapped only
        // if the pause took effect.
        assertTrue(session.tap("img_pause") && !player.isPlaying() && session.tap("likeBtn"));
        // The program page is fetched after the like, so isCollect reflects the stored state. This
        // same fetch also fixes the comment count that the final check starts from.
        ProgramBean shown = ProgramRepository.getInstance().getProgramPage(false, 0, 0, feed.get(2)).program;
        assertTrue(shown.isCollect);

        // The share sheet is recognised by its download option, and back closes it so the comment
        // button can be reached.
        assertTrue(session.tap("tv_share") && session.find("下载") != null);
        session.back();
        assertTrue(session.tap("tv_comment"));
        assertTrue(session.tap("听了这么久，说点什么吧") && session.type("et_input", "雨夜里听正好") && session.tap("发送"));
        // With shown fetched before sending, a count of 3 has to read 4 on the second fetch.
        assertEquals(shown.commentNum + 1, ProgramRepository.getInstance().getProgramPage(false, 0, 0, shown).program.commentNum);
    }

    @Test
    public void aFinishedProgramGoesOnToTheNext() throws Exception {
        List<ProgramBean> feed = ProgramRepository.getInstance().getProgramsAll();
        ProgramPlayer player = ProgramPlayer.getInstance();
        // The test starts on feed item 2, the free program the later tests also play.
        assertTrue(player.setPlayInfo(true, 2, 0, feed.get(2), feed, 2)); // a free program
        session.start(new Intent(session.app(), RadioProgramPlayerActivity.class));
        assertTrue(session.tap("滑动切换下一个节目") && session.tap("双击屏幕，喜欢这个节目"));
        assertTrue(waitFor(() -> player.programId == feed.get(2).id && player.isPlaying()));
        // Calls the player's completion callback directly with its own mediaPlayer, as if the
        // sound had ended.
        player.onCompletion(player.mediaPlayer); // the program's sound ends
        // Moving on lands on feed item 3, so the feed needs at least four programs.
        assertTrue(waitFor(() -> player.programId == feed.get(3).id && player.isPlaying()));
    }

    /** Each captured spectrum, the first one too, draws one bar for each of the 80 bands. */
    @Test
    public void theVisualizerDrawsOneBarABand() {
        List<ProgramBean> feed = ProgramRepository.getInstance().getProgramsAll();
        assertTrue(ProgramPlayer.getInstance().setPlayInfo(true, 2, 0, feed.get(2), feed, 2)); // a free program
        session.start(new Intent(session.app(), RadioProgramPlayerActivity.class));
        // The spectrum is 1024 bytes, all set to 40.
        byte[] fft = new byte[1024];
        java.util.Arrays.fill(fft, (byte) 40);
        // The listener is called on the test thread with no Visualizer. Android's capture listener
        // takes the sampling rate in milliHertz, so 44100000 stands for 44.1 kHz.
        ProgramPlayer.getInstance().dataCaptureListener.onFftDataCapture(null, fft, 44100000);
        assertEquals(80, ((com.qk.audiotool.v2.VisualizerView) session.top().findViewById(com.qk.freshsound.R.id.visualizerView)).pointCount);
    }

    @Test
    public void aProgramIsReported() {
        List<ProgramBean> feed = ProgramRepository.getInstance().getProgramsAll();
        assertTrue(ProgramPlayer.getInstance().setPlayInfo(true, 2, 0, feed.get(2), feed, 2)); // a free program
        session.start(new Intent(session.app(), RadioProgramPlayerActivity.class));
        assertTrue(session.tap("滑动切换下一个节目") && session.tap("双击屏幕，喜欢这个节目"));
        // The report path runs through the top-right icon, then the report entry, then a reason.
        assertTrue(session.tap("iv_top_right") && session.tap("举报") && session.tap("违法侵权内容"));
        // Background work has to finish before the toast is read, or the toast might still be an
        // earlier one.
        session.waitBackground();
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    /** A closed comment sheet no longer takes the app's events. */
    @Test
    public void aClosedCommentSheetLeavesTheEventBus() {
        List<ProgramBean> feed = ProgramRepository.getInstance().getProgramsAll();
        assertTrue(ProgramPlayer.getInstance().setPlayInfo(true, 2, 0, feed.get(2), feed, 2)); // a free program
        session.start(new Intent(session.app(), RadioProgramPlayerActivity.class));
        assertTrue(session.tap("滑动切换下一个节目") && session.tap("双击屏幕，喜欢这个节目") && session.tap("tv_comment"));
        // The sheet is read from the activity's commentDialog field after the comment tap has
        // opened it.
        CommentDialogFragment sheet = ((RadioProgramPlayerActivity) session.top()).commentDialog;
        assertTrue(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(sheet));
        assertTrue(session.tap("back_button"));
        assertFalse(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(sheet));
    }

    @Test
    public void anchorsAlbumsListTheirPrograms() {
        // The anchor is picked by the long extra uid.
        session.start(new Intent(session.app(), SpecialActivity.class).putExtra("uid", 10001L));
        assertTrue(session.tap("晚安心语"));
        assertEquals(SpecialProgramActivity.class, session.top().getClass());
        assertTrue(session.find("第1期 失眠的夜晚") != null && session.find("第2期 雨声与你") != null);
    }

    @Test
    public void anchorsFansAreListedAndFollowed() {
        session.start(new Intent(session.app(), FansActivity.class).putExtra("uid", 10001L));
        assertTrue(session.find("小听众") != null && session.tap("关注") && session.find("已关注") != null);
        // The fan's row belongs to user 10003, and the follow tap changes the state ProfileManager
        // reports for that user.
        assertEquals(2, ProfileManager.getInstance().getFollowState(10003L));
    }
}
