/*
 * Opens ImageBrowseActivity at the second of two file URLs with deletion enabled, then deletes
 * that picture. The position is zero-based, so 1 makes the counter read 2/2. After 删除 from the
 * top-right menu, the page's result carries only the first URL and the counter drops to 1/1.
 */
package com.qk.lib.common.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.qk.freshsound.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Arrays;

/**
 * Browsing opens at the given picture, and deleting it hands the remaining ones back.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageBrowseActivityTest {

    @Test
    public void browsesThenDeletesTheShownPicture() {
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        session.start(new Intent(session.app(), ImageBrowseActivity.class)
                .putExtra("urls", new String[]{"file:///sdcard/a.jpg", "file:///sdcard/b.jpg"})
                .putExtra("position", 1).putExtra("is_show_del", true));
        ImageBrowseActivity page = (ImageBrowseActivity) session.top();
        assertNotNull(session.find("2/2"));

        // The top-right handler is called directly with a null view, and it still opens the menu
        // that holds 删除.
        page.onClickTopRight(null);
        assertTrue(session.tap("删除"));
        // settle runs the deletion's posted work before the result intent and the counter are
        // read.
        session.settle();
        assertEquals(Arrays.asList("file:///sdcard/a.jpg"), shadowOf(page).getResultIntent().getStringArrayListExtra("list"));
        assertNotNull(session.find("1/1"));
    }
}
