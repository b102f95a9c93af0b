/*
 * Exercises the points shop against the local API server as 13800000004, whose balance starts at
 * 150. Each test starts the server, logs in and opens PointsShopActivity. The balance is read from
 * the points TextView after every step.
 */
package com.qk.freshsound.module.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.qk.freshsound.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;

import unnamed.ApiConnection;
import unnamed.UserApi;

/**
 * Spending points in the points shop as the server stand-in's listener (150 points): the balance
 * shows, an exchange lowers it, and a prize dearer than what is left is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsShopTest {

    @Test
    public void spendsPointsUntilTheBalanceIsShort() throws Exception {
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        assertTrue(UserApi.getInstance().login(0, "13800000004", "listen2024", null).isOK());
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        session.start(new Intent(session.app(), PointsShopActivity.class));
        assertEquals("150", ((TextView) session.find("points")).getText().toString());

        // btn_change is the exchange button of the first prize found, and 确定 confirms it. The drop
        // from 150 to 50 means that prize costs 100.
        session.tap("btn_change");
        session.tap("确定");
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("50", ((TextView) session.find("points")).getText().toString());

        // With 50 left, the same 100-point prize is refused at once, with no confirm tapped, and
        // the balance is unchanged.
        session.tap("btn_change");
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertEquals("50", ((TextView) session.find("points")).getText().toString());
    }

    @Test
    public void loadedGoodsHideTheEmptyNotice() throws Exception {
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        assertTrue(UserApi.getInstance().login(0, "13800000004", "listen2024", null).isOK());
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        session.start(new Intent(session.app(), PointsShopActivity.class));
        // Finding btn_change shows that at least one prize row loaded, so the empty view must then
        // be GONE.
        assertNotNull(session.find("btn_change"));
        assertEquals(View.GONE, ((PointsShopActivity) session.top()).emptyView.getVisibility());
    }
}
