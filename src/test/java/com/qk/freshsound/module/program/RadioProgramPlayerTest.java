package com.qk.freshsound.module.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import server.ApiServer;
import unnamed.ProgramPlayer;
import unnamed.ProgramRepository;
import unnamed.UrlBuilder2;

/**
 * The swipe player: a signed-in listener's program plays in it and pauses, and its like reaches
 * the server.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioProgramPlayerTest {
    private AppSession session;

    @Before
    public void signIn() throws Exception {
        ApiServer.start();
        UrlBuilder2.applyEnv(true);
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        session = new AppSession(System.out);
        session.grantPermissions();
        shadowOf((ConnectivityManager) session.app().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        session.start(new Intent(session.app(), LoginActivity.class));
        session.tap("同意");
        session.tap("密码登录");
        session.type("edit_text_0172", "13800000004");
        session.type("edit_text2_0187", "listen2024");
        assertTrue(session.tap("登录"));
    }

    private boolean waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            session.settle();
        }
        return done.getAsBoolean();
    }

    /** A finger drawn up the page, as a user turns to the next program. */
    private void swipeUp(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 400, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 160, 400 - i * 35, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 160, 50, 0));
        session.settle();
    }

    @Test
    public void feedPlaysSwipesPausesAndIsLikedSharedAndCommented() throws Exception {
        List<ProgramBean> feed = ProgramRepository.getInstance().getProgramsAll();
        ProgramPlayer player = ProgramPlayer.getInstance();
        assertTrue(player.setPlayInfo(true, 2, 0, feed.get(0), feed, 0));
        session.start(new Intent(session.app(), RadioProgramPlayerActivity.class));
        assertTrue(session.tap("滑动切换下一个节目"));
        assertTrue(session.tap("双击屏幕，喜欢这个节目"));
        assertTrue(waitFor(player::isPlaying));
        assertEquals(RadioProgramPlayerActivity.class, session.top().getClass());
        assertEquals(feed.get(0).id, player.programId);

        swipeUp(session.find("xrry")); // at the feed's end: the next programs load
        swipeUp(session.find("xrry"));
        RecyclerView rv = (RecyclerView) session.find("xrry");
        RadioProgramPlayerActivity a = (RadioProgramPlayerActivity) session.top();
        System.out.println("DBG count=" + rv.getAdapter().getItemCount() + " w=" + rv.getWidth() + " h=" + rv.getHeight() + " children=" + rv.getChildCount() + " cur=" + a.currentPosition + " state=" + rv.getScrollState() + " feed=" + feed.size() + " first=" + ((androidx.recyclerview.widget.LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition() + " off=" + rv.computeVerticalScrollOffset());
        assertTrue(waitFor(() -> player.programId == feed.get(1).id && player.isPlaying()));
        session.print();

        assertTrue(session.tap("img_pause"));
        assertFalse(player.isPlaying());
        assertTrue(session.tap("likeBtn"));
        ProgramBean shown = new ProgramBean();
        shown.id = feed.get(1).id;
        assertTrue(ProgramRepository.getInstance().getProgramPage(false, 0, 0, shown).program.isCollect);

        assertTrue(session.tap("tv_share"));
        assertNotNull(session.find("下载"));
        session.back();
        assertTrue(session.tap("tv_comment"));
        session.print();
    }
}
