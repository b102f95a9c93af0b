package com.qk.freshsound.demo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.qk.freshsound.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.PrintStream;
import java.io.OutputStream;

/**
 * The push-scheme page: a chosen page and its inputs become a launcher intent URI whose "scheme"
 * extra is the page's fs:// link; a missing input leaves the result box as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoGetGetuiActionActivityTest {

    @Test
    public void generatesTheSchemeOfTheChosenPage() throws Exception {
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        session.start(new Intent(session.app(), DemoGetGetuiActionActivity.class));
        DemoGetGetuiActionActivity activity = (DemoGetGetuiActionActivity) session.top();

        activity.selectType(1);
        activity.binding.editThree.setText("10001");
        activity.binding.textTwo.performClick();
        assertEquals("", activity.binding.editFive.getText().toString());

        activity.binding.editOne.setText("22");
        activity.binding.textTwo.performClick();
        Intent intent = Intent.parseUri(activity.binding.editFive.getText().toString(), Intent.URI_INTENT_SCHEME);
        assertEquals("fs://?uid=10001&type=1&id=22", intent.getStringExtra("scheme"));
        assertEquals("com.qk.freshsound.main.LauncherActivity", intent.getComponent().getClassName());
    }
}
