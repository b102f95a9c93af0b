/*
 * Robolectric tests of SearchActivity, reading its binding, history list, fragments and recyclers
 * directly. Each test starts the API server, signs in through UserApi.login and opens the
 * activity. The first test searches typed words and then an empty box. The second runs two
 * searches, going back after each, then counts the history rows and the hot-anchor rows.
 */
package com.qk.freshsound.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.qk.freshsound.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.io.PrintStream;

import unnamed.ApiConnection;
import unnamed.UserApi;

/**
 * A search from the keyboard shows the result pages, finds the server's user by name and puts the
 * words first in the history; an empty box searches the box's own hint. The hot anchors and the
 * history words stand side by side.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchesTheTypedWordsOrTheHint() throws Exception {
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        assertTrue(UserApi.getInstance().login(0, "13800000004", "listen2024", null).isOK());
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        session.start(new Intent(session.app(), SearchActivity.class));
        SearchActivity activity = (SearchActivity) session.top();
        // The result area stays hidden until a search runs.
        assertEquals(View.GONE, activity.binding.firstLayout.getVisibility());

        activity.binding.editText.setText("故事");
        // Pressing enter in editText runs the search, shows firstLayout and puts the words at
        // history index 0.
        session.enter("editText");
        assertEquals(View.VISIBLE, activity.binding.firstLayout.getVisibility());
        assertEquals("故事", activity.historyList.get(0));
        boolean found = false;
        // Scans the adapter of the first result fragment. The |= keeps found true once any type 1
        // row has the user's name.
        for (SearchResultInfo row : ((SearchComplexResultFragment) activity.fragments.get(0)).adapter.getDataList()) {
            found |= row.type == 1 && "故事小馆".equals(row.user.name);
        }
        assertTrue(found);

        activity.binding.editText.setText("");
        session.enter("editText");
        String hint = activity.binding.editText.getHint().toString();
        // With the box empty, the search copies the hint into the box and stores the hint first in
        // the history.
        assertEquals(hint, activity.binding.editText.getText().toString());
        assertEquals(hint, activity.historyList.get(0));
    }

    @Test
    public void hotAnchorsAndHistoryWordsStandSideBySide() throws Exception {
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        assertTrue(UserApi.getInstance().login(0, "13800000004", "listen2024", null).isOK());
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        session.start(new Intent(session.app(), SearchActivity.class));
        SearchActivity activity = (SearchActivity) session.top();
        for (String words : new String[]{"晚安", "故事"}) {
            session.type("editText", words);
            session.enter("editText");
            // Back leaves the result pages so the next words can be typed.
            session.back();
        }
        // The two different searches give exactly two history rows, while the hot-anchor list only
        // needs more than one.
        assertEquals(2, activity.historyRecycler.getChildCount());
        assertTrue(activity.hotAnchorRecycler.getChildCount() > 1);
    }
}
