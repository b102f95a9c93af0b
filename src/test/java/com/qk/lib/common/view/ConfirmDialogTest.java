/*
 * Checks ConfirmDialog's two buttons and the update prompt from EnvConfig. Each listener records
 * whether the dialog was still showing when it ran, so the event text shows the order of
 * dismissing and calling. The dialog is held in a one-element array because the anonymous
 * listeners must reach it, and the variable can only be set after the constructor returns.
 */
package com.qk.lib.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.qk.lib.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfirmDialog;
import unnamed.EnvConfig;

/**
 * The prompt's buttons as CommonDialog sets them up: a tap closes the dialog first when asked,
 * then runs the button's listener; a missing left name hides that button and a missing right name
 * reads "确定". The update prompt's "以后再说" goes on with the flow that waited on the check.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    @Test
    public void buttonClosesThenRunsItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        final ConfirmDialog[] dialog = new ConfirmDialog[1];
        // The left button 取消 and the right button 删除 each get a listener that logs the dialog's
        // showing state at the moment it runs.
        dialog[0] = new ConfirmDialog(activity, true, "提示", "确认删除？", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                events.add("left showing=" + dialog[0].isShowing());
            }
        }, "删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                events.add("right showing=" + dialog[0].isShowing());
            }
        }, true);
        dialog[0].show();
        assertTrue(dialog[0].isShowing());

        // Only the right button is tapped, so the log holds one entry, and showing=false in it
        // proves the dialog was dismissed before the listener ran.
        dialog[0].findViewById(R.id.tv_ok).performClick();
        assertEquals("[right showing=false]", events.toString());
        assertFalse(dialog[0].isShowing());
    }

    @Test
    public void missingNamesHideLeftAndDefaultRight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With a null title and a null left name, the title view and the left button are gone, and
        // the right button falls back to 确定.
        ConfirmDialog dialog = new ConfirmDialog(activity, true, null, "账号已登出", null);
        TextView left = dialog.findViewById(R.id.tv_left);
        TextView right = dialog.findViewById(R.id.tv_ok);
        assertEquals(View.GONE, left.getVisibility());
        assertEquals("确定", right.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_title).getVisibility());
        assertEquals("账号已登出", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void updateLaterRunsWhatWaitsOnTheCheck() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        EnvConfig.showUpdate(activity, new Runnable() {
            @Override
            public void run() {
                events.add("after");
            }
        });
        // The latest dialog is the update prompt, and its left button is tapped. The waiting
        // Runnable has run only after the main looper is idled, so it is posted rather than called
        // inline.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[after]", events.toString());
    }
}
