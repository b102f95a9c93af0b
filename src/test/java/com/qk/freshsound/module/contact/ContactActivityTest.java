/*
 * Opens the contact list in two ways as 13800000004 (uid 10004) against the local API server. One
 * test taps through the main screen's Me tab, and the other starts ContactActivity directly with a
 * type and another user's uid. Assertions look for names on the shown screen, so an absent row is
 * checked by find returning null.
 */
package com.qk.freshsound.module.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.qk.freshsound.AppSession;
import com.qk.freshsound.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.io.PrintStream;

import unnamed.ApiConnection;
import unnamed.UserApi;

/**
 * The Me tab's follow entry lists the people the user follows.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    @Test
    public void meTabListsTheFollowedAnchors() throws Exception {
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        assertTrue(UserApi.getInstance().login(0, "13800000004", "listen2024", null).isOK());
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        session.start(new Intent(session.app(), MainActivity.class));
        session.tap("我知道了"); // the day's young-mode prompt over the main screen
        assertTrue(session.tap("我的"));

        // layout4 is the Me tab entry that opens ContactActivity. The followed 晚安电台 must show and
        // 故事小馆 must not.
        assertTrue(session.tap("layout4"));
        assertEquals(ContactActivity.class, session.top().getClass());
        assertNotNull(session.find("全部关注"));
        assertNotNull(session.find("晚安电台"));
        assertNull(session.find("故事小馆"));
    }

    @Test
    public void anothersFansListOpensThatUsersCoreFans() throws Exception {
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        assertTrue(UserApi.getInstance().login(0, "13800000004", "listen2024", null).isOK());
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        // type 3 with uid 10001 opens that user's list rather than the signed-in user's.
        session.start(new Intent(session.app(), ContactActivity.class).putExtra("type", 3).putExtra("uid", 10001L));
        assertTrue(session.tap("铁杆粉丝"));
        assertNotNull(session.find("民谣酒馆")); // 晚安电台's fan whom she follows back
    }
}
