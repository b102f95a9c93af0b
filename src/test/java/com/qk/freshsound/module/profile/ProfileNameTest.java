/*
 * Checks the nickname page's validation by calling onClickTopRight directly with the text set in
 * edit_name. The session is settled after each call so the toast is posted before it is read.
 */
package com.qk.freshsound.module.profile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.qk.freshsound.AppSession;
import com.qk.freshsound.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * The nickname page refuses an empty name and an unchanged one with the app's own messages.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileNameTest {

    @Test
    public void emptyOrUnchangedNameIsRefused() {
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        session.start(new Intent(session.app(), ProfileNameActivity.class).putExtra("name", "小明"));
        ProfileNameActivity page = (ProfileNameActivity) session.top();
        EditText edit = page.findViewById(R.id.edit_name);

        // Input of only spaces counts as empty and gets the empty-name message.
        edit.setText("  ");
        page.onClickTopRight(null);
        session.settle();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        // Text equal to the intent's "name" extra is refused as unchanged.
        edit.setText("小明");
        page.onClickTopRight(null);
        session.settle();
        assertEquals("昵称没有更改，请更改后提交", ShadowToast.getTextOfLatestToast());
    }
}
