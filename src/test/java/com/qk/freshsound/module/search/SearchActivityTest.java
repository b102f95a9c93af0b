package com.qk.freshsound.module.search;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.qk.freshsound.ApiServer;
import com.qk.freshsound.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * A search from the keyboard shows the result pages and puts the words first in the history; an
 * empty box searches the box's own hint.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchesTheTypedWordsOrTheHint() {
        ApiServer.startIfPresent();
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        session.start(new Intent(session.app(), SearchActivity.class));
        SearchActivity activity = (SearchActivity) session.top();
        assertEquals(View.GONE, activity.binding.firstLayout.getVisibility());

        activity.binding.editText.setText("故事");
        activity.binding.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        session.settle();
        assertEquals(View.VISIBLE, activity.binding.firstLayout.getVisibility());
        assertEquals("故事", activity.historyList.get(0));

        activity.binding.editText.setText("");
        activity.binding.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        session.settle();
        String hint = activity.binding.editText.getHint().toString();
        assertEquals(hint, activity.binding.editText.getText().toString());
        assertEquals(hint, activity.historyList.get(0));
    }
}
