/*
 * Checks the main screen's first tab against the local API server: the recommendation adapter's
 * data, the texts of album rows, the album row's more link, the category icons and a
 * pull-to-refresh gesture. Each test starts the server, logs in and opens MainActivity through an
 * AppSession with its output discarded. Where a test reads state directly, it reaches the fragment
 * through fragments[0]. One test makes a purchase and stops the server in finally, so the next
 * start reseeds the data and later tests see no purchase.
 */
package com.qk.freshsound.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.qk.freshsound.AppSession;
import com.qk.freshsound.bean.AudioBookBean;
import com.qk.freshsound.main.MainActivity;
import com.qk.freshsound.module.program.ProgramTypeActivity;
import com.qk.freshsound.module.program.ThemePlaybillPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;
import unnamed.PayManager;
import unnamed.ApiConnection;
import unnamed.UserApi;

/**
 * The main screen's first tab lists the server's programs and albums under the banner, each album
 * tagged by its kind; its category icons open the category's programs. A pull down from a row
 * refreshes the list.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRecommendFragmentTest {

    @Test
    public void listsTheServersPrograms() throws Exception {
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        assertTrue(UserApi.getInstance().login(0, "13800000004", "listen2024", null).isOK());
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        session.start(new Intent(session.app(), MainActivity.class));
        HomeRecommendFragment fragment = (HomeRecommendFragment) ((MainActivity) session.top()).fragments[0];

        List<String> programs = new ArrayList<>();
        int specials = 0;
        // Program rows are collected as title|name. Special theme playbill rows add the size of
        // their special_list, so specials counts the albums inside special rows, not the rows
        // themselves.
        for (AudioBookBean item : fragment.recommendAdapter.getDataList()) {
            if (item.type == AudioBookBean.TYPE_PROGRAM) {
                programs.add(item.program.title + "|" + item.program.name);
            } else if (item.type == AudioBookBean.TYPE_THEME_PLAYBILL && item.themePlaybill.is_special) {
                specials += item.themePlaybill.special_list.size();
            }
        }
        // Four program rows are expected, the third (index 2) being 末班地铁, plus three albums across
        // the special rows.
        assertEquals(4, programs.size());
        assertTrue(programs.get(2), programs.get(2).contains("末班地铁"));
        assertEquals(3, specials);
    }

    @Test
    public void albumsAreTaggedByTheirKindAndReadTheirPlaysAndLearners() throws Exception {
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        try {
            // The loop runs twice. The first pass sees 0人已学, the listener then buys 城市怪谈, and the
            // second pass sees 1人已学. Each pass logs in as 13800000001 again and opens a fresh
            // session so the tab reloads.
            for (String row : new String[]{"0人已学", "1人已学"}) {
                assertTrue(UserApi.getInstance().login(0, "13800000001", "night2024", null).isOK());
                AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
                session.start(new Intent(session.app(), MainActivity.class));
                // scroll brings the 城市怪谈 row on screen. The texts are then joined with | in screen
                // order, so each expected run, such as 付费课程|0人已学|城市怪谈, must come from adjacent
                // views.
                assertTrue(session.scroll("城市怪谈"));
                List<String> texts = new ArrayList<>();
                session.collectTexts(session.screen(), texts);
                String shown = String.join("|", texts);
                // an album row reads its programs' plays, as its album page does, and how many bought it
                assertTrue(shown, shown.contains("电台专辑|5300|晚安心语") && shown.contains("付费课程|" + row + "|城市怪谈"));
                assertTrue(UserApi.getInstance().login(0, "13800000004", "listen2024", null).isOK());
                // The purchase is made while logged in as the listener, so it counts as one
                // learner of album 102 on the next pass.
                PayManager.getInstance().buildPayOrderRequest(1, 102L, 0, 0); // 城市怪谈, 30 of the listener's 50 gold
            }
        } finally {
            server.ApiServer.stop(); // the next start reseeds: the purchase stays in this test
        }
    }

    @Test
    public void theAlbumRowsMoreOpensItsPlaybill() throws Exception {
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        assertTrue(UserApi.getInstance().login(0, "13800000004", "listen2024", null).isOK());
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        session.start(new Intent(session.app(), MainActivity.class));
        // more_layout must be scrolled into view before it can be tapped.
        assertTrue(session.scroll("more_layout")); // the row's header shows without a corner tag
        assertTrue(session.tap("more_layout"));
        assertEquals(ThemePlaybillPageActivity.class, session.top().getClass());
    }

    @Test
    public void aCategoryIconOpensItsPrograms() throws Exception {
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        assertTrue(UserApi.getInstance().login(0, "13800000004", "listen2024", null).isOK());
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        session.start(new Intent(session.app(), MainActivity.class));
        assertNotNull(session.find("音乐")); // the categories stand side by side, the last one on screen too
        assertTrue(session.tap("iv_icon_multifunction")); // 情感
        // ProgramTypeActivity opening on 第1期 失眠的夜晚 confirms that the tapped icon led to its own
        // category.
        assertEquals(ProgramTypeActivity.class, session.top().getClass());
        assertNotNull(session.find("第1期 失眠的夜晚"));
    }

    @Test
    public void aPullStartingOnARowRefreshes() throws Exception {
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        assertTrue(UserApi.getInstance().login(0, "13800000004", "listen2024", null).isOK());
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        session.start(new Intent(session.app(), MainActivity.class));
        Activity activity = session.top();
        HomeRecommendFragment fragment = (HomeRecommendFragment) ((MainActivity) activity).fragments[0];
        // Starting the drag on a clickable row checks that the gesture is not taken as a tap on
        // it.
        View row = fragment.binding.recyclerView.getChildAt(1); // a program row, whose tap opens it
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // The gesture starts at the row's centre in the window: a down, ten moves of 10dp each
        // 20ms apart, then an up 100dp below. It pulls 100dp in 220ms.
        float x = at[0] + row.getWidth() / 2f;
        float y = at[1] + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, x, y + i * DensityUtil.dp(10), 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 220, MotionEvent.ACTION_UP, x, y + DensityUtil.dp(100), 0));
        assertTrue(fragment.binding.recyclerView.isRefreshing); // the refresh runs
    }
}
