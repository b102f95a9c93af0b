/*
 * Checks that the switch on SettingMsgPushActivity writes through to PushSettings at once, and
 * that SettingMsgPushSetActivity reads the stored value. The first page is kept in a local and
 * clicked again after the second page opens, so push is turned back on and the test leaves the
 * setting as it found it.
 */
package com.qk.freshsound.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.qk.freshsound.AppSession;
import com.qk.freshsound.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.io.PrintStream;

import unnamed.PushSettings;

/**
 * Turning push off on the push page is kept, and the push settings page shows it; turning it on
 * again is kept too.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingMsgPushTest {

    @Test
    public void pushSwitchIsKept() {
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        assertTrue(PushSettings.isPushEnabled());

        session.start(new Intent(session.app(), SettingMsgPushActivity.class));
        SettingMsgPushActivity page = (SettingMsgPushActivity) session.top();
        page.findViewById(R.id.view_0bcc).performClick();
        assertFalse(PushSettings.isPushEnabled());

        session.start(new Intent(session.app(), SettingMsgPushSetActivity.class));
        SettingMsgPushSetActivity set = (SettingMsgPushSetActivity) session.top();
        // While push is off, the settings page's text reads 关闭.
        assertEquals("关闭", set.binding.textView.getText().toString());

        page.findViewById(R.id.view_0bcc).performClick();
        assertTrue(PushSettings.isPushEnabled());
    }
}
