/*
 * Drives the intro video screen under Robolectric without any session helper. It builds the
 * activity through its lifecycle, clicks skip through the view binding, and reads the next started
 * intent from the application's shadow to see which screen follows.
 */
package com.qk.freshsound.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.qk.freshsound.module.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Skipping the intro video leads a user who is not signed in on to login, and closes the intro.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionIntroVideoActivityTest {

    @Test
    public void skipLeadsOnToLogin() {
        // setup() runs create, start and resume, so the binding exists before the click.
        ActivityController<VersionIntroVideoActivity> controller = Robolectric.buildActivity(VersionIntroVideoActivity.class).setup();
        VersionIntroVideoActivity activity = controller.get();

        activity.binding.btnSkip.performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
