package com.qk.lib.common.image.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.qk.freshsound.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Picking from the device's images: the list shows the images that exist on disk, and a tap
 * returns the picked file's path as the "url" result.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageSelectActivityTest {

    /** The device's image table: one photo that exists and one whose file is gone. */
    public static class DeviceImages extends ContentProvider {
        public static String existing;
        /** A second photo, when set (the start's 600 x 600 cover picture). */
        public static String cover;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{existing, "1700000000"});
            if (cover != null) {
                cursor.addRow(new Object[]{cover, "1650000000"});
            }
            cursor.addRow(new Object[]{"/sdcard/DCIM/gone.jpg", "1600000000"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void picksAnImageFromTheDevice() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[6000]);
        }
        DeviceImages.existing = photo.getAbsolutePath();
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);

        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        session.start(new Intent(session.app(), ImageSelectActivity.class));
        ImageSelectActivity activity = (ImageSelectActivity) session.top();
        for (int i = 0; i < 40 && activity.listView.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            session.settle();
        }

        assertEquals(1, activity.listView.getAdapter().getCount());
        activity.listView.getAdapter().getView(0, null, activity.listView).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(photo.getAbsolutePath(), shadowOf(activity).getResultIntent().getStringExtra("url"));
    }
}
